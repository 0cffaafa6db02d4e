/*
 * Raw Comparator for InstrumentData records that returns CrashHandler.Companion.e's result.
 * Elements that are not InstrumentData fail with ClassCastException at the casts, before that call
 * runs.
 */
package crash.tasks;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.Comparator;

public final class CrashHandlerComparator implements Comparator {
    public CrashHandlerComparator() {}

    public CrashHandlerComparator(int i) {}

    @Override
    public final int compare(Object a, Object b) {
        return CrashHandler.Companion.e((InstrumentData) a, (InstrumentData) b);
    }
}
