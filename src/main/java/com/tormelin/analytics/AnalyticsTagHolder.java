/*
 * Final class with no members; it declares no tags, fields or methods.
 */
package com.tormelin.analytics;

public final class AnalyticsTagHolder {
}
