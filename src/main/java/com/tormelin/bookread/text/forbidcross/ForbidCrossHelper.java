/*
 * Runs the link of a forbid-cross button or card through the app's action handler, on the activity
 * it was made with. Both clicks go through execute. It does nothing when the link is empty or when
 * the activity is gone or finishing.
 */
package com.tormelin.bookread.text.forbidcross;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;

import java.lang.ref.WeakReference;

/** Runs the actions of the forbid-cross pay wall: its bottom button's link and a card's button link. */
public class ForbidCrossHelper implements ForbidCrossListener {

    /**
     * Weak, so the helper doesn't keep a closed activity in memory.
     */
    private final WeakReference<Activity> activityRef;

    public ForbidCrossHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onForbidCrossBtnClick(ForbiddenCrossBtnVo button) {
        if (button != null) {
            execute(button.link);
        }
    }

    @Override
    public void onForbidCrossCardClick(ForbiddenCrossCardVo card) {
        if (card != null) {
            execute(card.btnLink);
        }
    }

    private void execute(String link) {
        Activity activity = activityRef.get();
        // The activity may have been collected or be closing by the time of a click; null or empty
        // links are dropped as well.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(link)) {
            return;
        }
        // A BaseActivity runs the link itself; any other activity goes through the shared Utils
        // helper.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).executeNdAction(link);
        } else {
            Utils.executeNdAction(activity, link);
        }
    }
}
