/*
 * Raw Comparator for InstrumentData records whose compare() returns ANRHandler.a's result. Any
 * other element type fails with ClassCastException at the casts.
 */
package anr.tasks;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;

import java.util.Comparator;

public final class ANRHandlerComparator implements Comparator {
    public ANRHandlerComparator() {}

    public ANRHandlerComparator(int i) {}

    @Override
    public final int compare(Object a, Object b) {
        return ANRHandler.a((InstrumentData) a, (InstrumentData) b);
    }
}
