/*
 * Declares the Api interface, which has no members of its own.
 */
package com.tormelin;

public interface Api {
}
