/*
 * Raw Comparator for ErrorReportData values, usable with List.sort; compare() returns
 * ErrorReportHandler.c's result. Other element types throw ClassCastException at the casts.
 */
package errorreport.filters;

import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.Comparator;

public final class ErrorReportComparator implements Comparator {
    public ErrorReportComparator() {}

    public ErrorReportComparator(int i) {}

    @Override
    public final int compare(Object a, Object b) {
        return ErrorReportHandler.c((ErrorReportData) a, (ErrorReportData) b);
    }
}
