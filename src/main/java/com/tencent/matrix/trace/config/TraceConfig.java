/*
 * Holds four switches, all false until set, so each trace stays off unless its Builder method
 * turns it on. debug only adds a start log in TracePlugin.
 */
package com.tencent.matrix.trace.config;

/**
 * Which traces the TracePlugin runs.
 */
public class TraceConfig {

    public boolean touchEventTrace;
    public boolean evilMethodTrace;
    public boolean signalAnrTrace;
    public boolean debug;

    public static class Builder {
        private final TraceConfig config = new TraceConfig();

        public Builder enableTouchEventTrace(boolean enable) {
            config.touchEventTrace = enable;
            return this;
        }

        public Builder enableEvilMethodTrace(boolean enable) {
            config.evilMethodTrace = enable;
            return this;
        }

        public Builder enableSignalAnrTrace(boolean enable) {
            config.signalAnrTrace = enable;
            return this;
        }

        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * Returns the builder's own config, not a copy, so setters called after build still change
         * it.
         */
        public TraceConfig build() {
            return config;
        }
    }
}
