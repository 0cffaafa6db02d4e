/*
 * Declares an empty final class with no members in the compat package.
 */
package com.syreno.android.compat;

public final class CompatUtils {
}
