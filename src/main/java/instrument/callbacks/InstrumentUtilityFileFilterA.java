/*
 * FilenameFilter that delegates accept(dir, name) to InstrumentUtility.a, so File.listFiles with
 * this filter returns only the entries that call approves.
 */
package instrument.callbacks;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class InstrumentUtilityFileFilterA implements FilenameFilter {
    public InstrumentUtilityFileFilterA() {}

    public InstrumentUtilityFileFilterA(int i) {}

    @Override
    public final boolean accept(File dir, String name) {
        return InstrumentUtility.a(dir, name);
    }
}
