/*
 * Empty interface that marks a type and adds no behavior.
 */
package com.tormelin.analytics;

public interface ReportType {
}
