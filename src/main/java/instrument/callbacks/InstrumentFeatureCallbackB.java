/*
 * Feature-check callback that passes onCompleted's boolean straight to InstrumentManager.b and
 * keeps no state of its own; the int constructor ignores its value.
 */
package instrument.callbacks;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;

public final class InstrumentFeatureCallbackB implements FeatureManager.Callback {
    public InstrumentFeatureCallbackB() {}

    public InstrumentFeatureCallbackB(int i) {}

    @Override
    public final void onCompleted(boolean enabled) {
        InstrumentManager.b(enabled);
    }
}
