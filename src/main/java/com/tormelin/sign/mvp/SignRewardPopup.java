/*
 * A confirm-only dialog whose content is a centered TextView built in code. setData fills it from
 * a 3503 response with the number of signed days and the reward.
 */
package com.tormelin.sign.mvp;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utils.dialog.DialogViewUtil;

/**
 * Tells what the sign-in of this page load granted: the days in a row and the reward.
 */
public class SignRewardPopup extends DialogViewUtil {

    private final TextView rewardText;

    public SignRewardPopup(Activity activity, SignPresenter presenter) {
        this(activity, new TextView(activity));
    }

    private SignRewardPopup(Activity activity, TextView rewardText) {
        super(activity, R.string.sign_reward_title, rewardText, 0, R.string.common_btn_confirm, null);
        this.rewardText = rewardText;
        rewardText.setGravity(Gravity.CENTER);
        // 16 dp of padding on every side, converted to pixels.
        int padding = Utils.dpToPxInt(16f);
        rewardText.setPadding(padding, padding, padding, padding);
    }

    public void setData(ProtocolData.Response_3503 result) {
        // With no signInfo, the text shows a reward of 0.
        int gain = result.signInfo == null ? 0 : result.signInfo.gain;
        rewardText.setText(getContext().getString(R.string.sign_reward_text, result.signDays, gain));
    }
}
