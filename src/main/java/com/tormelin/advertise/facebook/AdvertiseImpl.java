/*
 * Ad backend for the Facebook ads SDK behind the shared advertising adapter. init sets up the SDK
 * and creates one loader per ad format, and configAdvertise routes each request by ad type to the
 * matching loader. The loaders exist only after init on a device that isChinaSpecilDevice does not
 * match. Until then, or on a matched device, they stay null, so configAdvertise returns false and
 * loadFaceBookNativeAd does nothing. Several adapter methods throw as unsupported, while others
 * are empty.
 */
package com.tormelin.advertise.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.ManifestUtils;
import com.tormelin.advertise.AdvertiseApiAdapter;
import com.tormelin.advertise.AdvertiseListener;
import com.tormelin.advertise.AdvertisePlatform;
import com.tormelin.advertise.AdvertiseType;
import com.tormelin.advertise.RewardAdvertise;
import com.tormelin.advertise.SplashAdvertiseListener;
import com.tormelin.advertise.SplashSkipHandler;
import com.tormelin.advertise.VideoMediaStateListener;
import com.facebook.ads.AdSettings;

public class AdvertiseImpl extends AdvertiseApiAdapter {
    private static final String FACEBOOK_APP_ID = "FACEBOOK_APP_ID";
    private static final String TAG = "AdvertiseImpl";
    /**
     * The four loaders are assigned only in init; null means that init has not run or that it
     * returned early for this device.
     */
    private BannerAdLoader bannerImpl;
    private NativeAdLoader nativeImpl;
    private RewardAdLoader rewardImpl;
    private SplashAdLoader splashImpl;

    /**
     * Unsupported: throws a RuntimeException on every call.
     */
    @Override
    public View getAdView(Context context, int adviewStyle, String advertiseId, int platfrom) {
        throw new RuntimeException("unsupport!!!");
    }

    @Override
    public void bindView(View view, int adviewStyle, String advertiseId) {
        throw new RuntimeException("unsupport!!!");
    }

    @Override
    public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup container) {
        // The field is read into a local once, so the null check and the call use the same
        // reference; no size or callback is passed.
        NativeAdLoader nativeAdLoader = this.nativeImpl;
        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd(container, AdvertiseType.NATIVE, placementId, null, null);
        }
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public String getAAId() {
        throw new RuntimeException("unsupport!!!");
    }

    @Override
    public void init(Context context, String appId, String channel) {
        // The app id is read from manifest meta-data before the device check, so it is stored even
        // on devices where the SDK is never initialized.
        FacebookAppIdHolder.appId = ManifestUtils.getMetaData(context, "com.facebook.sdk.ApplicationId", null);
        if (isChinaSpecilDevice()) {
            return;
        }
        FacebookSdkInitializer.init(context);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        this.splashImpl = new SplashAdLoader();
        this.nativeImpl = new NativeAdLoader(context);
        this.bannerImpl = new BannerAdLoader(context);
        this.rewardImpl = new RewardAdLoader();
    }

    @Override
    @Deprecated
    public void fetchSplashAD(Activity context, ViewGroup container, View skipView, String positionId, SplashSkipHandler skipHandler, AdvertisePlatform platform) {
    }

    @Override
    public void hideAd() {
    }

    @Override
    public boolean isSupportGoogleAds() {
        throw new RuntimeException("unsupport!!!");
    }

    @Override
    public RewardAdvertise loadRewardAd(Context context, String placementId, AdvertisePlatform platform, VideoMediaStateListener onVideoMediaStateChangeListener, boolean isShowed) {
        throw new RuntimeException("nosupport!!!!");
    }

    @Override
    public boolean configAdvertise(ViewGroup container, AdvertisePlatform platform, AdvertiseType adviewStyle, String advertiseId, Object imgsize, AdvertiseListener callback) {
        // Requests for any platform other than FACEBOOK return false without touching a loader.
        if (platform != AdvertisePlatform.FACEBOOK) {
            return false;
        }
        // Each case returns its loader's own result, and a null loader breaks out to the final
        // false. NATIVE and NATIVE_VIDEO share the native loader, which is also given the type,
        // and both banner types share the banner loader.
        switch (adviewStyle) {
            case REWARDED_VIDEO:
                RewardAdLoader rewardAdLoader = this.rewardImpl;
                if (rewardAdLoader != null) {
                    return rewardAdLoader.loadAd(container, advertiseId, imgsize, callback);
                }
                break;
            case NATIVE:
            case NATIVE_VIDEO:
                NativeAdLoader nativeAdLoader = this.nativeImpl;
                if (nativeAdLoader != null) {
                    return nativeAdLoader.loadAd(container, adviewStyle, advertiseId, imgsize, callback);
                }
                break;
            case BANNER:
            case NORMAL_BANNER:
                BannerAdLoader bannerAdLoader = this.bannerImpl;
                if (bannerAdLoader != null) {
                    return bannerAdLoader.loadAd(container, advertiseId, imgsize, callback);
                }
                break;
            case SPLASH:
                SplashAdLoader splashAdLoader = this.splashImpl;
                if (splashAdLoader != null) {
                    // For splash requests the callback must be a SplashAdvertiseListener,
                    // otherwise this cast throws ClassCastException.
                    return splashAdLoader.loadAd(container, advertiseId, imgsize, (SplashAdvertiseListener) callback);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean isSupport(AdvertisePlatform platform, AdvertiseType adviewStyle) {
        // True for exactly the five listed types on FACEBOOK; SPLASH, every other type and every
        // other platform give false.
        if (platform == AdvertisePlatform.FACEBOOK) {
            switch (adviewStyle) {
                case REWARDED_VIDEO:
                case NORMAL_BANNER:
                case BANNER:
                case NATIVE_VIDEO:
                case NATIVE:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public void requestAd(AdvertisePlatform platform, AdvertiseType adviewStyle, String advertiseId, AdvertiseListener callback) {
    }

    /**
     * Matches devices by build strings in stages: first exact model names compared ignoring case,
     * then three brand groups (brand or manufacturer compared ignoring case), each followed by
     * case-sensitive substring checks on the model and device, and in the first group also on
     * board and product. For example, a device in the last group whose model contains 9A returns
     * true, while one whose model and device contain none of 9A, Y5 or 3A returns false. Any
     * exception, such as a null build field, gives false.
     */
    private boolean isChinaSpecilDevice() {
        try {
            String model = Build.MODEL;
            if ("Huawei HUAWEI Y5 lite".equalsIgnoreCase(model) || "Huawei HUAWEI Mate 20 lite".equalsIgnoreCase(model) || "HWDRA-MG".equalsIgnoreCase(model) || "DRA-LX5".equalsIgnoreCase(model)) {
                return true;
            }
            String brand = Build.BRAND;
            if ("Huawei".equalsIgnoreCase(brand) || ("Huawei".equalsIgnoreCase(Build.MANUFACTURER) || ("HONOR".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)))) {
                // Short substrings match anywhere, so 20 matches any model or device name
                // containing those digits, for example one with 2020 in it.
                if (model.contains("Y5") || Build.DEVICE.contains("Y5") || Build.BOARD.contains("Y5") || Build.PRODUCT.contains("Y5") || model.contains("Y9") || Build.DEVICE.contains("Y9") || Build.BOARD.contains("Y9") || Build.PRODUCT.contains("Y9") || model.contains("20") || Build.DEVICE.contains("20") || model.contains("7S") || Build.DEVICE.contains("7S") || model.contains("P30") || Build.DEVICE.contains("P30") || model.contains("Y6") || Build.DEVICE.contains("Y6") || model.contains("HWDRA-MG") || Build.DEVICE.contains("HWDRA-MG") || model.contains("DRA-LX5") || Build.DEVICE.contains("DRA-LX5")) {
                    return true;
                }
            }
            if ("Motorola".equalsIgnoreCase(brand) || ("Motorola".equalsIgnoreCase(Build.MANUFACTURER) || ("moto".equalsIgnoreCase(brand) || "moto".equalsIgnoreCase(Build.MANUFACTURER)))) {
                if (model.contains("e5") || Build.DEVICE.contains("e5") || model.contains("20") || Build.DEVICE.contains("20")) {
                    return true;
                }
            }
            // The third group is written in inverted form, so a device outside this group ends the
            // check with false here.
            if (!"Redmi".equalsIgnoreCase(brand) && !"Redmi".equalsIgnoreCase(Build.MANUFACTURER) && !"Xiaomi".equalsIgnoreCase(brand) && !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                return false;
            }
            if (!model.contains("9A") && !Build.DEVICE.contains("9A") && !model.contains("Y5") && !Build.DEVICE.contains("Y5") && !model.contains("3A") && !Build.DEVICE.contains("3A")) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
