/*
 * Contract for a screen whose transparency is set from an integer alpha.
 */
package com.tormelin;

public interface ActivityAlphaable {
    void setAlpha(int alpha);
}
