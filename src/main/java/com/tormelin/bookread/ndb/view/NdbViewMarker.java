/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tormelin.bookread.ndb.view;

public final class NdbViewMarker {
}
