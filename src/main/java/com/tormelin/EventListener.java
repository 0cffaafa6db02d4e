package com.tormelin;

import android.os.Bundle;

/**
 * Receives named events with their arguments, for example the SDK log events of an ad.
 */
public interface EventListener {
    void onEvent(String event, Bundle args);
}
