/*
 * Callback receiving a named event with its parameters in a Bundle.
 */
package com.tormelin;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String event, Bundle params);
}
