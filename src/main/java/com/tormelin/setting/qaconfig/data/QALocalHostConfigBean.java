/*
 * Mutable holder for an environment name, a list of hosts and a host map. All three fields start
 * null. Each setter stores the reference it is given, and each getter returns that same reference,
 * so later changes a caller makes to the list or map show up through the bean.
 */
package com.tormelin.setting.qaconfig.data;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class QALocalHostConfigBean {
    @Nullable
    private String        env         ;
    @Nullable
    private List<String>  hostList    ;
    /**
     * Typed as HashMap rather than Map, so setHostMap accepts only a HashMap or a subclass of it.
     */
    @Nullable
    private HashMap<String,String> hostMap;

    @Nullable
    public final String getEnv() {
        return this.env;
    }

    @Nullable
    public final List<String> getHostList() {
        return this.hostList;
    }

    @Nullable
    public final HashMap<String,String> getHostMap() {
        return this.hostMap;
    }

    public final void setEnv(@Nullable String env) {
        this.env = env;
    }

    public final void setHostList(@Nullable List<String> hostList) {
        this.hostList = hostList;
    }

    public final void setHostMap(@Nullable HashMap<String,String> hostMap) {
        this.hostMap = hostMap;
    }

}
