/*
 * Declares an empty final class with no fields or methods.
 */
package com.tormelin.utils.dialog;

public final class EmptyMarkerB {
}
