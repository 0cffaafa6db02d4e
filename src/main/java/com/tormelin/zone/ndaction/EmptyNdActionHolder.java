/*
 * An empty final class with no fields, methods or constructors.
 */
package com.tormelin.zone.ndaction;

public final class EmptyNdActionHolder {
}
