/*
 * Attach and detach hooks for an IPresent; both bodies are empty.
 */
package mvp.presenter;

import com.tormelin.mvp.IPresent;

public final class PresentLifecycleHelper {
    public static void onAttach(IPresent presenter) {}

    public static void onDetach(IPresent presenter) {}
}
