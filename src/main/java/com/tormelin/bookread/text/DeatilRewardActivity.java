/*
 * A reward dialog for a book lets the user pick a preset amount or type one, then sends it to the
 * server. The launch helpers put the book id, type, voice flag and pay-source extra into an Intent
 * and start the screen for a result. onCreate builds six tagged item views in two rows, binds them
 * through ViewHolder, requests protocol 40010 for the balance and reward options, and plays the
 * enter animation. Tapping reward validates the amount and sends protocol 40006. On success,
 * deductBalance lowers the shown balance and sets RESULT_OK. selectedIndex, rewardNum, rewarded
 * and ViewHolder.balance are shared between the listeners and the network callbacks.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.AccountUtils;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.ralmetix.app.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class DeatilRewardActivity extends BaseActivity implements View.OnClickListener {

    public static final String REWARD_CALLBACK = "reward_callback";

    public static final String BOOK_ID = "bookId";
    public static final String TYPE = "type";
    public static final String PAY_EXTRA_KEY = PayActivity.PAGE_SOURCE_KEY;
    public static final String IS_VOICE = "is_voice";


    /**
     * Three items go in the first row. rewardItemCount is computed once at construction, as 3 * 2
     * = 6, so the second row holds indices 3 to 5.
     */
    public int row1Count = 3;
    public int rewardItemCount = row1Count * 2;

    public String bookId;
    /**
     * This offset is added to each item index to form its view tag. bindViews finds the items
     * again through getNewTag with the same offset.
     */
    public int tagOffset = -250469584 + 0x00000000;
    
    public int rewardType = 0;

    public ViewHolder viewHolder;
    public Activity activity;
    public IDrawablePullover drawablePullover;
    /**
     * The default of 1 preselects the second reward item once bindRewardItems runs.
     */
    public int selectedIndex = 1;
    /**
     * This becomes true only after protocol 40010 succeeds. The enter animation's end handler
     * reads it to decide whether the loading view stays visible.
     */
    public boolean rewarded = false;
    /**
     * This holds the last validated amount. deductBalance subtracts it after protocol 40006
     * succeeds.
     */
    public int rewardNum = 0;
    public boolean isVoice = false;

    public static void launch(Activity activity, String bookid, int requstCode) {
        launchWithParams(activity, bookid, 0, false, "", requstCode);
    }

    public static void launchForVoice(Activity activity, String bookid, int type, boolean isVoice, int requstCode) {
        launchWithParams(activity, bookid, type, isVoice, "", requstCode);
    }

    /**
     * requstCode is passed to startActivityForResult. The caller receives RESULT_OK only after
     * deductBalance runs.
     */
    public static void launchWithParams(Activity activity, String bookid, int type, boolean iseVoice, String sourceExtra, int requstCode) {
        Intent intent = new Intent(activity, DeatilRewardActivity.class);
        // 图书ID
        intent.putExtra(BOOK_ID, bookid);
        intent.putExtra(TYPE, type);
        intent.putExtra(IS_VOICE, iseVoice);
        intent.putExtra(PAY_EXTRA_KEY, sourceExtra);
        activity.startActivityForResult(intent, requstCode);
    }

    public static void launchWithPayExtra(Activity activity, String bookid, String sourceExtra, int requstCode) {
        launchWithParams(activity, bookid, 0, false, sourceExtra, requstCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity must be set before setColumnView, because that method inflates the item views
        // and divider colours through it.
        activity = this;

        View container = LayoutInflater.from(this).inflate(R.layout.detail_reward_layout, null);
        setContentView(container);

        bookId = getIntent().getStringExtra(BOOK_ID);
        rewardType = getIntent().getIntExtra(TYPE, 0);
        isVoice = getIntent().getBooleanExtra(IS_VOICE, false);

        drawablePullover = DrawablePulloverFactory.createDrawablePullover();

        // setColumnView must run before bindViews, which looks the item views up by the tags set
        // here. In the other order, every itemView would be null.
        setColumnView(container);

        viewHolder = new ViewHolder();
        viewHolder.bindViews(container);
        bindClickListeners();
        loadRewardInfo(viewHolder);
        playEnterAnimation();

        bindUserInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The id 60000016L matches the one used when reporting the 40010 request time in
        // loadRewardInfo.
        reportTimingOnCreate(60000016L);
    }

    public final void bindUserInfo() {
        UserSessionInfo info = SessionManage.sessionInfo;
        // Without a session, the head view gets an empty URL and no VIP state is set.
        String faceUrl = "";
        if (info != null) {
            faceUrl = info.getHeadUrl();
        }
        viewHolder.headView.setHeadUrl(faceUrl);
        if (info != null) {
            viewHolder.headView.setVip(info.isVip, info.headFrameUrl);
        }

    }

    /**
     * Returns a boxed Integer, so i = 2 gives 2 + tagOffset. findViewWithTag matches tags with
     * equals, so an equal Integer finds the view.
     */
    public Object getNewTag(int i) {
        return i + tagOffset;
    }

    @SuppressWarnings("deprecation")
    public void setColumnView(View container) {
        LinearLayout layout = (LinearLayout) container.findViewById(R.id.id_row1);
        // Width 0 with weight 1 splits each row evenly. Dividers are 1 pixel wide and are added
        // between items but not after the last one, giving item, line, item, line, item.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < row1Count; i++) {
            View view = View.inflate(activity, R.layout.detail_reward_item_layout, null);
            view.setTag(getNewTag(i));
            layout.addView(view, layoutParams);
            if (i != row1Count - 1) {
                View line = new View(activity);
                line.setBackgroundColor(activity.getResources().getColor(R.color.uniform_line));
                layout.addView(line, lineParams);
            }
        }

        layout = (LinearLayout) container.findViewById(R.id.id_row2);
        // The second row continues the index, and therefore the tags, from row1Count up to
        // rewardItemCount - 1.
        for (int i = row1Count; i < rewardItemCount; i++) {
            View view = View.inflate(activity, R.layout.detail_reward_item_layout, null);
            view.setTag(getNewTag(i));
            layout.addView(view, layoutParams);
            if (i != rewardItemCount - 1) {
                View line = new View(activity);
                line.setBackgroundColor(activity.getResources().getColor(R.color.uniform_line));
                layout.addView(line, lineParams);
            }
        }
    }

    public void bindClickListeners() {
        viewHolder.chargeText.setOnClickListener(this);
        viewHolder.root.setOnClickListener(this);
        viewHolder.mainLayout.setOnClickListener(this);
        viewHolder.rewardButton.setOnClickListener(this);

        for (int i = 0; i < viewHolder.rewardItems.length; i++) {
            // Each item gets its own listener instance, but all of them write the same
            // selectedIndex.
            viewHolder.rewardItems[i].itemView.setOnClickListener(new RewardItemOnclickListenner());
        }

    }

    /**
     * The loading view is hidden while the panel scales in. At the end it is shown again unless
     * the 40010 data has already been bound; if the data arrives later, onPulled hides it.
     */
    public void playEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_in);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                viewHolder.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (rewarded) {
                    viewHolder.loadingView.setVisibility(View.GONE);
                } else {
                    viewHolder.loadingView.setVisibility(View.VISIBLE);
                }
            }
        });

        viewHolder.mainLayout.startAnimation(animation);
    }

    public void playExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_out);
        // setFillAfter keeps the scaled-out state so the panel does not snap back before the
        // activity closes.
        animation.setFillAfter(true);
        viewHolder.hideKeyboard();
        viewHolder.mainLayout.startAnimation(animation);
    }

    @Override
    public void enterAnimation() {
        // Both window transitions use R.anim.hold, so the only visible motion is the view
        // animation on mainLayout.
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void finish() {
        // The exit animation starts before super.finish. It also hides the keyboard through the
        // view holder.
        playExitAnimation();
        super.finish();
    }

    public final void loadRewardInfo(final ViewHolder holder) {
        holder.loadingView.setVisibility(View.VISIBLE);
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", bookId);
        // The request carries the book id under "bookId" and rewardType under TYPE, then becomes a
        // protocol 40010 URL.
        netWriter.append(TYPE, rewardType);
        String url = netWriter.url(40010);
        HttpCallback<ProtocolData.Response_40010> callback = new HttpCallback<ProtocolData.Response_40010>() {

            @Override
            public void onPulled(@Nullable ProtocolData.Response_40010 result) {
                // Only resultState 10000 stores the balance, binds the items, hides loading and
                // sets rewarded. Any other state leaves loading visible with no message, while
                // onError shows a network-error toast.
                if (result != null && result.resultState == 10000)
                {
                    holder.balance = result.coin;
                    showBalance(activity, holder.balanceText, result.coin);
                    AccountUtils.refreshUserInfo();
                    bindRewardItems(result, holder.rewardItems);
                    holder.loadingView.setVisibility(View.GONE);
                    rewarded = true;
                }
            }

            @Override
            public void onError(int statuCode, @Nullable Throwable e) {
                ToastHelper.showToast(R.string.network_error, Gravity.CENTER, 0);
            }
        };
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setUrl(url);
        builder.setTag(40010);
        builder.setDataClass(ProtocolData.Response_40010.class);
        builder.setTimeBack(new IRequestTimeBack() {

                    @Override
                    public void onRequestTime(long requestTime) {

                    }

                    @Override
                    public void onRequestSuccessTime(long requestTime) {
                        AnalyticsSa.reportRequestTime(60000016L, requestTime);
                    }
                });
        builder.setCallback(callback);
        // setForcePull(true) is set on both the 40010 and the 40006 requests.
        builder.setForcePull(true);
        builder.get();

    }

    public final void submitReward() {
        // -1 marks a missing amount. Empty or non-numeric text makes Integer.valueOf throw, and
        // the catch leaves input at -1.
        int input = -1;
        try {
            input = Integer.valueOf(viewHolder.rewardInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectedIndex < 0 && input == -1) {
            ToastHelper.showToast(R.string.choose_one_item_to_reward);
            return;
        }

        // A typed amount takes precedence over the selected item. For example, 15 is rejected with
        // the minimum hint, while 50 becomes rewardNum. A negative value other than -1 passes here
        // but is rejected by the check below.
        if (input != -1) {
            if (input >= 0 && input < 20) {
                // 用户输入的不为空且小于20
                ToastHelper.showToast(activity.getResources().getString(R.string.reward_min_hint));
                return;
            }
            rewardNum = input;
        } else if (viewHolder.rewardItems[selectedIndex].itemView.getTag() != null
                && viewHolder.rewardItems[selectedIndex].itemView.getTag() instanceof ProtocolData.RewardItem) {
            rewardNum = ((ProtocolData.RewardItem) viewHolder.rewardItems[selectedIndex].itemView.getTag()).reward;
        }

        // Every path that reaches the request has rewardNum of at least 20.
        if (rewardNum < 20) {
            ToastHelper.showToast(activity.getResources().getString(R.string.reward_min_hint));
            return;
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        netWriter.append("RewardNum", rewardNum);
        netWriter.append(TYPE, rewardType);
        if (isVoice) {
            // BookType 1 is sent only for voice books; otherwise the parameter is omitted.
            netWriter.append("BookType", 1);
        }
        String url = netWriter.url(40006);
        // The callback holds the activity only weakly and returns early if it is gone or
        // destroyed, so it never touches a dead screen.
        final WeakReference<DeatilRewardActivity> activityRef = new WeakReference<DeatilRewardActivity>(this);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_40006.class);
        builder.setTag(40006);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40006>() {

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40006 result) {
                        DeatilRewardActivity activity = activityRef.get();
                        if (Utils.isActivityDestroyed(activity)) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }

                        // On 10000 the server message is shown and the balance is lowered locally.
                        // Any other state shows errMsg, and onError is silent.
                        if (result.resultState == 10000) {
                            ToastHelper.showToast(result.msg);
                            activity.deductBalance();
                        } else {
                            ToastHelper.showToast(result.errMsg);
                        }
                    }

                    @Override
                    public void onError(int statuCode, @Nullable Throwable e) {
                    }

                });
        builder.get();

    }

    /**
     * 立即扣除余额
     */
    public final void deductBalance() {
        // The balance is lowered locally, without another 40010 request. For example, a balance of
        // 500 and a reward of 50 shows 450.
        viewHolder.balance -= rewardNum;
        showBalance(activity, viewHolder.balanceText, viewHolder.balance);
        AccountUtils.refreshUserInfo();
        setResult(RESULT_OK);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The switch runs only when isClickAllowed passes for this view id with 1000. The tracking
        // call runs either way. mainLayout and any unlisted id fall through to default and do
        // nothing.
        if (com.tormelin.mainutil.tutil.Utils.isClickAllowed(v.getId(), 1000)) {
            switch (v.getId()) {
                case R.id.root:
                    finish();
                    break;
                case R.id.id_reward:
                    submitReward();
                    break;
                case R.id.charge_text:
                    NdActionExecutor.from(activity).gotoRecharge();

                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void bindRewardItems(ProtocolData.Response_40010 result, ViewHolderSub... rewardItems) {
        // With no reward options, every item keeps its Integer tag and the preset amounts are
        // unavailable to submitReward.
        if (result.rewards.size() < 1) {
            // 没有打赏配置
            return;
        }
        // Binding stops at whichever is smaller, six or the number of rewards. For example, 4
        // rewards bind items 0 to 3, and items 4 and 5 keep Integer tags.
        for (int i = 0; i < rewardItemCount && i < result.rewards.size(); i++) {
            // 设置默认赠送数
            if (selectedIndex == i) {
                rewardItems[i].itemView.setSelected(true);
            }

            rewardItems[i].bindReward(result.rewards.get(i));
            // This replaces the Integer lookup tag with the RewardItem that submitReward reads.
            // The lookup by tag has already happened in bindViews.
            rewardItems[i].itemView.setTag(result.rewards.get(i));
        }
    }

    public class ViewHolderSub {
        public View itemView;
        public TextView titleText;
        public TextView tipText;

        public void bindView(View itemView) {
            this.itemView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.id_text);
            tipText = (TextView) itemView.findViewById(R.id.id_tip);
        }

        public void bindReward(ProtocolData.RewardItem rewardItem) {
            if (rewardItem == null) {
                return;
            }

            // The text is the amount, a space, a newline and the label. For example, 100 gives
            // "100 \n" followed by the label. The label span covers the last label-length
            // characters, and the reward span covers the first five, including the space and
            // newline.
            if (rewardItem.reward > 0) {
                String yuebiText = activity.getString(R.string.present_yuebi);
                String text = rewardItem.reward + " \n" + yuebiText;
                SpannableString builder = new SpannableString(text);
                ForegroundColorSpan yuebiSpan = new ForegroundColorSpan(activity.getResources().getColor(
                        R.color.uniform_text_2));
                ForegroundColorSpan rewardSpan = new ForegroundColorSpan(activity.getResources().getColor(
                        R.color.uniform_text_new));
                builder.setSpan(yuebiSpan, text.length() - yuebiText.length(), text.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(rewardSpan, 0, text.length() - yuebiText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleText.setText(builder);
            }


            // The tip line is shown only for a positive ticket count and is hidden otherwise.
            if (rewardItem.ticket > 0) {
                String title = ResourceExtractor.getString(R.string.send_num_ticket) + rewardItem.ticket;
                tipText.setText(title);
                tipText.setVisibility(View.VISIBLE);
            } else {
                tipText.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolder {
        public EditText rewardInput;
        public View rewardButton;
        public UserHeadView headView;
        public View mainLayout;
        public ViewHolderSub[] rewardItems;
        public View loadingView;
        public View root;

        public TextView chargeText;

        public TextView balanceText;
        public int balance;

        public void bindViews(View container) {
            root = container.findViewById(R.id.root);
            mainLayout = container.findViewById(R.id.ll_main);
            loadingView = container.findViewById(R.id.loading);
            headView = (UserHeadView) container.findViewById(R.id.id_head);
            rewardButton = container.findViewById(R.id.id_reward);
            chargeText = (TextView) container.findViewById(R.id.charge_text);
            rewardInput = (EditText) container.findViewById(R.id.id_et_reward);
            balanceText = (TextView) container.findViewById(R.id.read_reward_balance);
            rewardItems = new ViewHolderSub[rewardItemCount];
            for (int i = 0; i < rewardItemCount; i++) {
                rewardItems[i] = new ViewHolderSub();
                // Each sub-holder finds its item view by the same getNewTag value that
                // setColumnView assigned.
                rewardItems[i].bindView(container.findViewWithTag(getNewTag(i)));
            }

            rewardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus on the amount field hides the keyboard.
                    if (!hasFocus) {
                        hideKeyboard();
                    }
                }
            });

        }

        public void hideKeyboard() {
            // This reads the activity's viewHolder field rather than this instance, and does
            // nothing until that field is assigned.
            if (null != viewHolder && null != viewHolder.rewardInput) {
                viewHolder.rewardInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewHolder.rewardInput.getWindowToken(), 0);
            }
        }

    }

    public class RewardItemOnclickListenner implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Selection is exclusive: the clicked item is selected and every other item is
            // cleared. The amount field is left as it is, so typed text still takes precedence in
            // submitReward.
            for (int i = 0; i < viewHolder.rewardItems.length; i++) {
                View item = viewHolder.rewardItems[i].itemView;
                if (item == v) {
                    selectedIndex = i;
                    v.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void showBalance(Context context, TextView text, int yuebi) {
        String btcText = String.valueOf(yuebi);

        String fullText = btcText + " " + context.getString(R.string.present_yuebi);
        SpannableString fullSpanText = new SpannableString(fullText);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.uniform_text_5));
        // Only the digits are coloured. For example, 450 gets a span from 0 to 3, and the space
        // and label keep the default colour.
        fullSpanText.setSpan(span, 0, btcText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setText(fullSpanText);
    }

}
