/*
 * Declares an empty final class with no members.
 */
package com.tormelin.zone.search;

public final class SearchPlaceholder {
}
