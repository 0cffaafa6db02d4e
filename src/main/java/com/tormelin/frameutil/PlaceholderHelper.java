/*
 * Declares an empty final class with no fields or methods.
 */
package com.tormelin.frameutil;

public final class PlaceholderHelper {
}
