/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tormelin.bookread.text.textpanel;

public final class EmptyHolderC {
}
