/*
 * Declares an empty final class with no fields or methods.
 */
package com.tormelin.zone.adapter.creator;

final public class ReservedCreatorI {
}
