package com.tormelin.changdulib;

/**
 * Switches for testing, set at run time by the configdebug action. All of them act only while
 * debug is on.
 */
public class TestConfig {
    private static final TestConfig INSTANCE = new TestConfig();

    private final Config config = new Config();

    public static TestConfig getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public boolean isEnabled() {
        return config.debug;
    }

    public boolean isAdToastEnabled() {
        return config.debug && config.watchAdToastDebug;
    }

    public boolean isAdCacheInfoEnabled() {
        return config.debug && config.writeLog;
    }

    /** A paid order is not reported to the server, so the replenishment flow has to finish it. */
    public boolean isSimulateOrderLost() {
        return config.debug && config.forceNotConsume;
    }

    /** The pay page quits right after the purchase is consumed. */
    public boolean isForceExitAfterConsume() {
        return config.debug && config.forceRetry;
    }

    public int getPayRefreshDelay() {
        return config.debug ? config.payRefreshDelay : 0;
    }

    /** Clears the pay test switches when debug is off, so that none outlives it. */
    public void refresh() {
        if (!config.debug) {
            config.forceNotConsume = false;
            config.forceRetry = false;
            config.userCancelPay = false;
        }
    }

    /** Logs the pay test switches in force when a purchase starts. */
    public void checkPayTest() {
        if (config.debug) {
            LogManager.d("pay test config: " + config.toDisplayString());
        }
    }

    public static class Config {
        public boolean debug;
        public boolean forceRetry;
        public boolean forceUrlRetry;
        public boolean forceNotConsume;
        public boolean writeLog;
        public boolean advertisePlaySuccess;
        public boolean enableReadingScreenShot;
        public long maxAdShowTime;
        public int payRefreshDelay;
        public boolean userCancelPay;
        public boolean advertiseLoadFailed;
        public int advertiseDelayTime;
        public boolean watchAdToastDebug;
        private boolean ignoreDowngrade;

        public void setIgnoreDowngrade(boolean ignoreDowngrade) {
            this.ignoreDowngrade = ignoreDowngrade;
        }

        public String toDisplayString() {
            return "debug=" + debug + "\nforceRetry=" + forceRetry + "\nforceUrlRetry=" + forceUrlRetry
                    + "\nforceNotConsume=" + forceNotConsume + "\nwriteLog=" + writeLog
                    + "\nadvertisePlaySuccess=" + advertisePlaySuccess + "\nenableReadingScreenShot=" + enableReadingScreenShot
                    + "\nmaxAdShowTime=" + maxAdShowTime + "\npayRefreshDelay=" + payRefreshDelay
                    + "\nuserCancelPay=" + userCancelPay + "\nadvertiseLoadFailed=" + advertiseLoadFailed
                    + "\nadvertiseDelayTime=" + advertiseDelayTime + "\nwatchAdToastDebug=" + watchAdToastDebug
                    + "\nignoreDowngrade=" + ignoreDowngrade;
        }
    }
}
