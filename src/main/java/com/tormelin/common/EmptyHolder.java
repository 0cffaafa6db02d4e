/*
 * Declares an empty final class that has no members of its own.
 */
package com.tormelin.common;

public final class EmptyHolder {
}
