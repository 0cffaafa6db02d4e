/*
 * Empty final class with no fields or methods, so it holds no settings.
 */
package com.tormelin.setting.power;

public final class PowerSettings {
}
