package com.tormelin.zone.search;

/**
 * Marks the screens that open searches: the search page and the style pages.
 */
public interface SearchConst {
}
