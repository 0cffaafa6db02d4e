/*
 * An empty final class with no fields, methods or constructors.
 */
package com.tormelin.home;

public final class HomePlaceholder {
}
