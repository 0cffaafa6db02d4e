package com.tormelin;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** Robolectric's package manager, plus the SDK sandbox's package name that SDK 35 asks when an ActivityGroup starts a tab. */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SandboxPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    protected String getSdkSandboxPackageName() {
        return "com.android.sdksandbox";
    }
}
