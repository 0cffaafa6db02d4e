// Stand-in for FreeReflection (me.weishu.reflection), which no registry serves.
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {
    private Reflection() {
    }

    /** This host places no restrictions on hidden APIs, so there is nothing to lift. */
    public static void unseal(Context context) {
    }
}
