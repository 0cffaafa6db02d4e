package com.tencent.matrix.report;

/**
 * A problem a plugin reports to its PluginListener.
 */
public class Issue {
}
