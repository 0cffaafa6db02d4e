/*
 * Callback that relays the enabled result of a feature check to InstrumentManager.c unchanged;
 * both constructors create an identical stateless instance.
 */
package instrument.callbacks;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;

public final class InstrumentFeatureCallbackC implements FeatureManager.Callback {
    public InstrumentFeatureCallbackC() {}

    public InstrumentFeatureCallbackC(int i) {}

    @Override
    public final void onCompleted(boolean enabled) {
        InstrumentManager.c(enabled);
    }
}
