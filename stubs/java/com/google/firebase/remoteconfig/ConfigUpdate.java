// Stand-in for Firebase Remote Config: the keys a real-time update changed.
package com.google.firebase.remoteconfig;

public final class ConfigUpdate {
    private ConfigUpdate() {
    }
}
