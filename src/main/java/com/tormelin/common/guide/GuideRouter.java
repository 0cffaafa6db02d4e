/*
 * Step numbers and callbacks that move the guide through its screens.
 */
package com.tormelin.common.guide;

public interface GuideRouter {
    int STEP_ONE = 1;
    int STEP_TWO = 2;
    int STEP_THREE = 3;

    void advanceStep(int step);

    void onSplashData(String splash, int delayedStage);
}
