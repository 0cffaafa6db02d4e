package com.tormelin.bookread.text.rewards;

import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdWatchDto;

/**
 * The extra-chapter reward offered in the reader: how many chapters it sends, whether it was
 * already earned, and the rewarded ad that earns it.
 */
public class ChapterRewardInfo {

    /** {@link #sendDataType} of the regular reward. */
    public static final int SEND_DATA_TYPE_NORMAL = 0;
    /** {@link #sendDataType} of the special (event) reward. */
    public static final int SEND_DATA_TYPE_SPECIAL = 1;

    /** Chapters the reward sends. */
    public int sendNum;
    /** Kind of reward, sent back to the server as SendDataType. */
    public int sendDataType;
    /** Whether the reward was already earned (it can then be claimed without an ad). */
    public boolean hasGet;
    /** The chapter the reward is sent from. */
    public String sendChapterId;
    /** The rewarded ad to watch; null when no ad is needed. */
    public AdmobAdWatchDto admobAd;
    public String sensorsData;

    public ChapterRewardInfo() {
    }

    public boolean isSpecialReward() {
        return sendDataType == SEND_DATA_TYPE_SPECIAL;
    }

    /** Takes the progress the server reported after an ad was watched. */
    public void update(ProtocolData.Response204 response) {
        if (response == null) {
            return;
        }
        hasGet = response.hasGet;
        if (!TextUtils.isEmpty(response.sendChapterId)) {
            sendChapterId = response.sendChapterId;
        }
    }
}
