/*
 * Declares an empty final class with no fields, constructors or methods of its own.
 */
package com.tormelin.bookread.ndb.util;

public final class NdbUtilMarker {}
