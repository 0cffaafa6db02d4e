/*
 * Keeps one process-wide instance holding the Application and configs passed to init, plus the
 * head frame url and send id, which live only here. The user setters write into whatever configs
 * object is current. Values set before init therefore go into the default configs, which init then
 * replaces.
 */
package com.tormelin.component.core;

import android.app.Application;

/**
 * The components' shared state: the app's configs given at init and the signed-in user, which
 * changes as the user logs in and out.
 */
public class CDComponent {
    private static final CDComponent instance = new CDComponent();
    public static boolean debug;

    public Application application;
    /**
     * Starts as an empty configs, so the setters never hit null before init.
     */
    public CDComponentConfigs configs = new CDComponentConfigs();
    public String userHeadFrameUrl;
    public String sendId;

    public static CDComponent getInstance() {
        return instance;
    }

    public static void setDebug(boolean debug) {
        CDComponent.debug = debug;
    }

    public static void init(Application application, CDComponentConfigs configs) {
        instance.application = application;
        instance.configs = configs;
    }

    public void setUserId(String userId) {
        configs.setUserId(userId);
    }

    public void setSid(String sid) {
        configs.setSid(sid);
    }

    public void setUserHeadUrl(String url) {
        configs.setUserHeadUrl(url);
    }

    public void setUserHeadFrameUrl(String url) {
        userHeadFrameUrl = url;
    }

    public void setUserNickname(String nickname) {
        configs.setUserNickname(nickname);
    }

    public void setUserAccountName(String accountName) {
        configs.setUserAccountName(accountName);
    }

    public void setLangId(int langId) {
        configs.setLangId(langId);
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }
}
