/*
 * Mutable holder for four feature flags plus an optional nested host config and report config. A
 * fresh bean has enable, isRetry and captureNet false, isOpenBall true, and both nested beans
 * null. Getters and setters read and write the fields directly with no checks. isRetry and
 * isOpenBall are read through isRetry() and isOpenBall() but written through setRetry and
 * setOpenBall.
 */
package com.tormelin.setting.qaconfig.data;

import org.jetbrains.annotations.Nullable;

public final class QASelConfigBean {
    private boolean enable      ;
    private boolean isRetry     ;
    /**
     * Starts true, unlike the other flags, so isOpenBall() reports true until setOpenBall(false)
     * is called.
     */
    private boolean isOpenBall  =true ;
    private boolean captureNet  ;
    /**
     * Typed QALocalHostConfigBean; stays null until setQaLocalConfigBean is called.
     */
    @Nullable
    private QALocalHostConfigBean   qaLocalConfigBean=null;
    @Nullable
    private QALocalReportConfigBean reportConfigBean=null;

    public final boolean getCaptureNet() {
        return this.captureNet;
    }

    public final boolean getEnable() {
        return this.enable;
    }

    @Nullable
    public final QALocalHostConfigBean getQaLocalConfigBean() {
        return this.qaLocalConfigBean;
    }

    @Nullable
    public final QALocalReportConfigBean getReportConfigBean() {
        return this.reportConfigBean;
    }

    public final boolean isOpenBall() {
        return this.isOpenBall;
    }

    public final boolean isRetry() {
        return this.isRetry;
    }

    public final void setCaptureNet(boolean captureNet) {
        this.captureNet = captureNet;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setOpenBall(boolean isOpenBall) {
        this.isOpenBall = isOpenBall;
    }

    public final void setQaLocalConfigBean(@Nullable QALocalHostConfigBean qaLocalConfigBean) {
        this.qaLocalConfigBean = qaLocalConfigBean;
    }

    public final void setReportConfigBean(@Nullable QALocalReportConfigBean reportConfigBean) {
        this.reportConfigBean = reportConfigBean;
    }

    public final void setRetry(boolean isRetry) {
        this.isRetry = isRetry;
    }

}
