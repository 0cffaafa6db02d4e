/*
 * A plain value holder: every field is public and stays unset (null, or 0 for the two ints) until
 * a setter or a direct write fills it. Each setter stores its value and returns the same object,
 * so the host can build it in one chain before passing it to CDComponent.init. For example: new
 * CDComponentConfigs().setAppId(a).setLangId(2). The user fields and the language id are rewritten
 * later through CDComponent's setters on whichever configs object init installed.
 */
package com.tormelin.component.core;

/**
 * What the components know of the app and of the signed-in user; each setter returns the
 * configs, so the values chain.
 */
public class CDComponentConfigs {
    public String appId;
    public String productX;
    public String coreVersion;
    /**
     * Zero until set, like langId, so a reader cannot tell an unset value from an explicit 0.
     */
    public int serverProtocolVersion;
    public int langId;
    public String channel;
    public String appProductId;
    public String guid;
    public String xguid;
    /**
     * Rewritten through CDComponent.setUserId on the current configs object, together with sid
     * through setSid.
     */
    public String userId;
    public String userAccountName;
    public String userNickname;
    public String userHeadUrl;
    public String sid;

    public CDComponentConfigs setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public CDComponentConfigs setProductX(String productX) {
        this.productX = productX;
        return this;
    }

    public CDComponentConfigs setCoreVersion(String coreVersion) {
        this.coreVersion = coreVersion;
        return this;
    }

    public CDComponentConfigs setServerProtocolVersion(int serverProtocolVersion) {
        this.serverProtocolVersion = serverProtocolVersion;
        return this;
    }

    public CDComponentConfigs setLangId(int langId) {
        this.langId = langId;
        return this;
    }

    public CDComponentConfigs setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public CDComponentConfigs setAppProductId(String appProductId) {
        this.appProductId = appProductId;
        return this;
    }

    public CDComponentConfigs setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public CDComponentConfigs setXguid(String xguid) {
        this.xguid = xguid;
        return this;
    }

    public CDComponentConfigs setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CDComponentConfigs setUserAccountName(String userAccountName) {
        this.userAccountName = userAccountName;
        return this;
    }

    public CDComponentConfigs setUserNickname(String userNickname) {
        this.userNickname = userNickname;
        return this;
    }

    public CDComponentConfigs setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
        return this;
    }

    public CDComponentConfigs setSid(String sid) {
        this.sid = sid;
        return this;
    }
}
