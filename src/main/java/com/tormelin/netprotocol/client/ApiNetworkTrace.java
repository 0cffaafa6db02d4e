package com.tormelin.netprotocol.client;

import java.util.List;

/**
 * The network trace setting, stored as JSON: tracing is on for the URLs that contain one of the
 * hosts.
 */
public class ApiNetworkTrace {
    public boolean enable;
    public boolean needDetail;
    public List<String> hostList;
}
