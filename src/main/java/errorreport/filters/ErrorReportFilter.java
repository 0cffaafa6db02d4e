/*
 * FilenameFilter whose accept() answers with ErrorReportHandler.b(dir, name), so
 * File.listFiles(filter) keeps only the entries for which that call returns true.
 */
package errorreport.filters;

import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorReportFilter implements FilenameFilter {
    public ErrorReportFilter() {}

    public ErrorReportFilter(int i) {}

    @Override
    public final boolean accept(File dir, String name) {
        return ErrorReportHandler.b(dir, name);
    }
}
