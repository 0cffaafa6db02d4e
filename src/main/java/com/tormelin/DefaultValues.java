/*
 * Declares an empty final class with no fields or methods.
 */
package com.tormelin;

public final class DefaultValues {
}
