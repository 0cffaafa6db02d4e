/*
 * FilenameFilter that returns InstrumentUtility.c(dir, name) for each entry File.listFiles offers,
 * and keeps an entry only when that result is true.
 */
package instrument.callbacks;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class InstrumentUtilityFileFilterC implements FilenameFilter {
    public InstrumentUtilityFileFilterC() {}

    public InstrumentUtilityFileFilterC(int i) {}

    @Override
    public final boolean accept(File dir, String name) {
        return InstrumentUtility.c(dir, name);
    }
}
