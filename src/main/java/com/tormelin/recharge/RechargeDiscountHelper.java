/*
 * Coordinates a one-time discount animation and dialog per activity and source. The state moves
 * from idle to showing when showDialog opens the dialog, and to done when notifyCallBacks closes
 * every queued row. Once the state is done, hasDiscount is false for all offers. Rows wait in two
 * queues, pending and waiting, each deduplicated by identity and guarded by its own lock. The last
 * completion time per source is stored with elapsedRealtime, and a helper built within the
 * configured interval starts with alreadyShown set, so none of its offers is eligible.
 */
package com.tormelin.recharge;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.recharge.RechargeDiscountNotifyDialog.DiscountCallBack;
import com.tormelin.storage.KVFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class RechargeDiscountHelper {

    /**
     * Values of the state field; showDialog proceeds only from stateIdle, and hasDiscount rejects
     * stateDone.
     */
    public static int stateIdle = 0;
    public static int stateShowing = 1;
    public static int stateDone = 2;

    public static String sourceShelfDialog = "shelf_dialog";
    public static String sourceReturnPush = "return_push";
    public static String sourceChapterEnd = "chapter_end";
    public static String sourceRechargePop = "recharge_pop";
    public static String sourceShelfTop = "shelf_top";
    public static String sourceShelfTopAlt = "shelf_top";
    public static String sourcePreview = "preview";

    public static final String sourceNone = "none";

    public static final String tag = "RechargeDiscountHelper";

    public int state;
    public final String source;
    public WeakReference<Activity> activityRef;

    public boolean alreadyShown;

    /**
     * enqueuePending moves a callback here from waitingCallBacks, and showRunnable picks its
     * target from this list.
     */
    public final LinkedList<RechargeDiscountNotifyDialog.DiscountCallBack> pendingCallBacks = new LinkedList<>();
    public final LinkedList<RechargeDiscountNotifyDialog.DiscountCallBack> waitingCallBacks = new LinkedList<>();

    public RechargeDiscountHelper(Activity activity, String source) {
        this.activityRef = new WeakReference<>(activity);
        this.source = source;
        this.state = stateIdle;
        this.alreadyShown = isRecentlyShown(source);
    }

    /**
     * 上次完成数字滚动的时间，key 前缀为来源
     */
    public static final String keyLastDoneTime = "LAST_DONE_SCROLL_NUMBER_TIME";

    public static boolean isRecentlyShown(String source) {
        long last = KVFactory.getDefault().getLong(source + keyLastDoneTime, 0);
        // The interval is in minutes with a default of 1440, which is 1440 × 60000 = 86,400,000
        // ms, or one day. The 60000L factor keeps the product in long, since settings above 35,791
        // minutes would overflow an int.
        int configInterval = KVFactory.get("setting").getInt("SCROLL_NUMBER_ANIMATE_INTERVAL", 1440);
        long elapsed = SystemClock.elapsedRealtime() - last;
        // A stored 0 means never shown. elapsedRealtime restarts at boot, so a stored value later
        // than now gives a negative elapsed time and counts as not shown.
        return last != 0 && elapsed >= 0 && elapsed <= configInterval * 60000L;
    }

    /**
     * 标记折扣为已显示
     */
    public static void markShown(String source) {
        long now = SystemClock.elapsedRealtime();
        KVFactory.getDefault().putLong(source + keyLastDoneTime, now);
    }

    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns while a dialog is open; scheduleShow can post the runnable again later.
            if (getState(RechargeDiscountHelper.this) == stateShowing) { // 已经在显示中
                return;
            }
            DiscountCallBack item = null;
            // 从排队列表中取一个弹出
            synchronized (pendingCallBacks) {
                int count = pendingCallBacks.size();
                if (count > 0) {
                    // Prefers the first pending row whose discount is visible and falls back to
                    // the head of the list, so some row is chosen whenever the list is non-empty.
                    for (int i = 0; i < count; i++) {
                        DiscountCallBack temp = pendingCallBacks.get(i);
                        if (temp != null && temp.isDiscountVisible()) {
                            item = temp;
                            break;
                        }
                    }
                    if (null == item) {
                        item = pendingCallBacks.get(0);
                    }
                }
            }

            if (item == null) { // 没有要显示的
                return;
            }

            // The chosen row is closed with true, and every other queued row with false.
            notifyCallBacks(item);
        }
    };

    /**
     * An activity that is a RechargeDiscountProvider supplies its own helper, so all rows there
     * share one state and one pair of queues. Any other activity gets a fresh helper with source
     * none on each call.
     */
    public static RechargeDiscountHelper obtain(Activity activity) {
        if (activity instanceof RechargeDiscountProvider) {
            return ((RechargeDiscountProvider) activity).getProvider();
        }
        return new RechargeDiscountHelper(activity, sourceNone);
    }

    public void notifyCallBacks(DiscountCallBack discountCallBack) {
        // Setting done first makes every offer ineligible from here on, including rows bound while
        // the callbacks below run.
        state = stateDone;
        ArrayList<DiscountCallBack> hasShownItems = null;
        ArrayList<DiscountCallBack> hasNotShownItems = null;

        // Both queues are copied and cleared under their own locks, and the callbacks run only
        // after the locks are released.
        synchronized (pendingCallBacks) {
            if (!pendingCallBacks.isEmpty()) {
                hasShownItems = new ArrayList<>(pendingCallBacks);
                pendingCallBacks.clear();
            }
        }
        synchronized (waitingCallBacks) {
            if (!waitingCallBacks.isEmpty()) {
                hasNotShownItems = new ArrayList<>(waitingCallBacks);
                waitingCallBacks.clear();
            }
        }

        if (hasShownItems != null) {
            for (DiscountCallBack item : hasShownItems) {
                if (item != null) {
                    item.onCloseFromPay(item == discountCallBack);
                }
            }
        }
        if (hasNotShownItems != null) {
            for (DiscountCallBack item : hasNotShownItems) {
                if (item != null) {
                    item.onCloseFromPay(false);
                }
            }
        }
    }

    public void scheduleShow() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // 移除之前未执行的任务
        FrameConst.removeCallbacks(activityRef.get(), showRunnable);
        // 推迟显示
        FrameConst.postDelayed(activityRef.get(), showRunnable, activity instanceof BookChapterInfoProvider ? 50 : 800);
    }

    public static int getState(RechargeDiscountHelper helper) {
        return helper.state;
    }

    /**
     * 这个Activity是否阻止其弹出折扣弹窗？
     */
    public boolean isBlocked() {
        return false;
    }

    public boolean hasDiscount(ActiveData.IActive2 active) {
        return active != null && active.hasOriginPrice() && active.getChargeType() == 2 && state != stateDone;
    }

    public static boolean checkEligible(RechargeDiscountHelper helper, ActiveData.IActive2 active) {
        return helper.isEligible(active);
    }

    /**
     * 是否有折扣
     * @param active 当优惠活动来用
     */
    public boolean isEligible(ActiveData.IActive2 active) {
        if (!hasDiscount(active)) {
            return false;
        }
        // alreadyShown comes from the stored time in the constructor, or is set later by
        // markShownNow.
        if (alreadyShown) {
            return false;
        }
        return true;
    }

    /**
     * Identity is the duplicate test, so a callback already pending is not added a second time.
     */
    public void enqueuePending(DiscountCallBack callBack) {
        synchronized (waitingCallBacks) {
            waitingCallBacks.remove(callBack);
        }
        synchronized (pendingCallBacks) {
            for (DiscountCallBack temp : pendingCallBacks) {
                if (temp == callBack) {
                    return;
                }
            }
            pendingCallBacks.add(callBack);
        }
    }

    public void enqueueWaiting(DiscountCallBack callBack) {
        synchronized (waitingCallBacks) {
            for (DiscountCallBack temp : waitingCallBacks) {
                if (temp == callBack) {
                    return;
                }
            }
            waitingCallBacks.add(callBack);
        }
    }

    public void markShownNow() {
        alreadyShown = true;
        markShown(source);
    }

    public boolean showDialog(RechargeDiscountHelper helper, RechargeDiscount discount, RechargeDiscountNotifyDialog.DiscountCallBack callBack) {
        // Allows at most one dialog per helper: any non-idle state, including done, refuses and
        // returns false.
        if (state != stateIdle) {
            return false;
        }
        state = stateShowing;
        String tag = "RechargeDiscountNotifyDialog";
        DialogFragmentHelper.show(activityRef.get(), new DialogFragmentHelper.DialogFragmentCreator(){
            @Override
            public DialogFragment create(@Nullable FragmentActivity activity) {
                BaseDialogFragmentWithViewHolder dialog = new RechargeDiscountNotifyDialog();
                // The view holder receives the helper passed as an argument, which need not be
                // this one, together with the callback and the discount data.
                RechargeDiscountNotifyDialog.DialogViewHolder viewHolder = new RechargeDiscountNotifyDialog.DialogViewHolder(activity, helper, callBack);
                viewHolder.setData2(discount);
                dialog.viewHolder = viewHolder;
                return dialog;
            }
        }, tag);
        return true;
    }
}
