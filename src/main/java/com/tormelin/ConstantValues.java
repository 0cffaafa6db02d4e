/*
 * Declares an empty final class with no constants or methods.
 */
package com.tormelin;

public final class ConstantValues {
}
