// Stand-in for Firebase Remote Config, which no registry serves: it fetches nothing and serves
// the defaults (the app sets none); fetches and activations complete with no change.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The app sets no defaults and nothing is fetched, so there are no values. */
    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Nothing is fetched, so no update ever arrives. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
    }

    /** Completes with false: no fetched values were activated. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
