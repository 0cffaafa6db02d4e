package com.tormelin.setting;

/** One hop of a traceroute: the answering address, its loss and its time in ms. */
public class TraceRouteContainer {
    public String ip;
    public float loss;
    public float time;

    public TraceRouteContainer(String ip, float loss, float time) {
        this.ip = ip;
        this.loss = loss;
        this.time = time;
    }
}
