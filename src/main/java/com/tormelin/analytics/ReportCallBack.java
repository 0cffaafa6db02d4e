/*
 * Declares no methods, so it serves only as a type.
 */
package com.tormelin.analytics;

public interface ReportCallBack {
}
