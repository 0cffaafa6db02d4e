package com.nd.net.netengine;

/**
 * The network engine of this library, one per process.
 */
public final class NetEngine {

    private static final NetEngine INSTANCE = new NetEngine();

    private NetEngine() {
    }

    public static NetEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels the engine's request under requestId. No request is started through the engine in
     * this app (its downloads run as their own tasks), so there is none to stop.
     */
    public void cancel(int requestId, Object callback) {
    }
}
