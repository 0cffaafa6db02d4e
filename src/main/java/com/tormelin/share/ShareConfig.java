/*
 * Declares an empty final class in the share package with no members.
 */
package com.tormelin.share;

public final class ShareConfig {
}
