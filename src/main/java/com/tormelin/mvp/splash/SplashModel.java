/*
 * Splash's model, with no fields or methods of its own.
 */
package com.tormelin.mvp.splash;

public class SplashModel implements Splash.Model {
}
