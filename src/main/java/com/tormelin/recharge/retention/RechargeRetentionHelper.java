/*
 * Fetches a retention offer (request 3709) for the current book and source, and shows it as a
 * dialog when the pay page returns without paying. load prefetches and caches a successful reply;
 * onActivityResult shows the cached offer, or requests one and shows it on arrival. show clears
 * the cache, so each unpaid return uses a newly fetched offer unless a prefetch ran in between.
 * The offer appears as a bonus-card dialog when it has either bonus retention; otherwise it
 * appears as RechargeRetentionDialog, whose buy button runs the offer's ndAction. destroy cancels
 * pending requests and turns later requests into no-ops.
 */
package com.tormelin.recharge.retention;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

/**
 * Keeps a user who leaves a pay page without paying: the retention offer (3709) of the book and
 * source is shown then, as bonus cards when it has any, else as the ticket-return offer.
 */
public class RechargeRetentionHelper {
    /** The pay page's request code; its unpaid return opens the offer. */
    public static final int PAY_REQUEST_CODE = 99;

    public interface RetentionCloseListener {
        void onRetentionClose(int remainingSeconds, ProtocolData.Response_3709 response);
    }

    /**
     * Weak reference, so a pending request does not keep the screen alive; show checks that the
     * screen still exists.
     */
    private final WeakReference<Activity> activityRef;
    /** 1 the reader, 2 a pay page. */
    private final int type;
    private String bookId;
    private String source;
    private ProtocolData.Response_3709 response;
    /**
     * destroy sets this to null, and request then returns at once.
     */
    private HttpHelper httpHelper = new HttpHelper();

    public RechargeRetentionHelper(Activity activity, int type) {
        this.activityRef = new WeakReference<>(activity);
        this.type = type;
    }

    public void setBookInfo(String bookId, String source) {
        this.bookId = bookId;
        this.source = source;
    }

    /** Loads the offer ahead, so it shows at once when the user leaves. */
    public void load(String bookId, String source) {
        setBookInfo(bookId, source);
        request(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pay page's request code counts, and a paid return (RESULT_OK) shows nothing.
        // For example, code 99 with RESULT_CANCELED shows the offer.
        if (requestCode != PAY_REQUEST_CODE || resultCode == Activity.RESULT_OK) {
            return;
        }
        if (response != null) {
            show(response);
        } else {
            request(true);
        }
    }

    private void request(final boolean showWhenLoaded) {
        if (httpHelper == null) {
            return;
        }
        NetWriter netWriter = new NetWriter();
        // A null book id or source is sent as an empty string.
        netWriter.append("BookId", bookId == null ? "" : bookId);
        netWriter.append("Source", source == null ? "" : source);
        netWriter.append("Type", type);
        HttpHelper.Builder<ProtocolData.Response_3709> builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_3709.class);
        builder.setUrl(netWriter.url(3709));
        builder.setTag(3709);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_3709>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_3709 result) {
                // Only resultState 10000 counts; any other result, or an error, leaves the cache
                // unchanged and shows nothing.
                if (result == null || result.resultState != 10000) {
                    return;
                }
                // Cached even when not shown, so a later unpaid return can show it without another
                // request.
                response = result;
                if (showWhenLoaded) {
                    show(result);
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable error) {
            }
        });
        builder.get();
    }

    /** The offer is shown once; the next unpaid return loads it again. */
    private void show(final ProtocolData.Response_3709 offer) {
        Activity activity = activityRef.get();
        // Dialog fragments need a FragmentActivity. When the screen is gone or destroyed, this
        // returns before the cache is cleared, so the offer stays cached.
        if (!(activity instanceof FragmentActivity) || Utils.isActivityDestroyed(activity)) {
            return;
        }
        // Cleared before showing, so the same offer is not shown twice.
        response = null;
        FragmentActivity owner = (FragmentActivity) activity;
        // Either bonus retention is enough to choose the card dialog.
        if (offer.leftBonusRetention != null || offer.rightBonusRetention != null) {
            PayCardRetentionDialog dialog = new PayCardRetentionDialog();
            PayCardRetentionDialog.DialogViewHolder holder = new PayCardRetentionDialog.DialogViewHolder(owner);
            holder.setData2(offer);
            dialog.viewHolder = holder;
            DialogFragmentHelper.showDialogFragment(owner, dialog, PayCardRetentionDialog.TAG10);
        } else {
            RechargeRetentionDialog dialog = new RechargeRetentionDialog();
            RechargeRetentionDialog.DialogViewHolder holder = new RechargeRetentionDialog.DialogViewHolder(owner);
            holder.setData2(offer);
            holder.setBuyClickListener(v -> {
                // The buy button does nothing when the offer has no action.
                if (!TextUtils.isEmpty(offer.ndAction)) {
                    ActionFactory.executeAction(v, offer.ndAction);
                }
            });
            dialog.viewHolder = holder;
            DialogFragmentHelper.showDialogFragment(owner, dialog, RechargeRetentionDialog.PAGE_NAME);
        }
    }

    public void destroy() {
        if (httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }
        // Dropping the cache as well means nothing shows after destroy.
        response = null;
    }
}
