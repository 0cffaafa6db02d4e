/*
 * Shows a screen where the user spends tickets to urge an update for one book, identified by the
 * resource id and type passed in the launching intent. onCreate reads the extras, wires the back
 * button and sends a GET with code 7002; a response with resultState 10000 is kept in urgeInfo,
 * and bindPanel fills the panel from it, splitting its option string into three parallel arrays
 * and building a grid of selectable options. Tapping an option sets selectedIndex and the ticket
 * field, and the send button, throttled by CLICK_INTERVAL_MS, calls sendHasten, which checks the
 * typed count against that option's minimum and POSTs to the action URL. When the reply has
 * resultState 10000 and actionNewStatus 1, the response is dispatched under HASTEN_CALLBACK_KEY,
 * RESULT_OK is set and the screen finishes.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.Shape;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.RequestUrgeInfoNdData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class HastenActivity extends BaseActivity {
    /**
     * Intent extra with the URL that sendHasten posts to, after it passes through
     * URLEmender.emend.
     */
    public final static String EXTRA_ACTION_URL = "ndAction_url";
    public final static String EXTRA_BOOK_ID = "bookId"; //resid
    public final static String EXTRA_RES_TYPE = "resType"; //书籍类型

    /**
     * Key under which a successful send dispatches the response through CallBackManager, inside a
     * Bundle under "action_data".
     */
    public final static String HASTEN_CALLBACK_KEY = "hasten_callback";

    public static final long CLICK_INTERVAL_MS = 5000; //两次发送之间的最短间隔

    /**
     * Created in onCreate and used by bindPanel for the avatar; onDestroy releases it and sets it
     * to null.
     */
    public IDrawablePullover imagePuller;
    /**
     * Carries both requests; onDestroy cancels all its requests and sets it to null.
     */
    public HttpHelper httpHelper;
    public String bookId;
    public String resType;
    public String actionUrl;
    /**
     * Time in milliseconds of the last accepted send tap; it starts at 0, so the first tap always
     * passes the interval check.
     */
    public long lastClickTime;

    /**
     * Root of the panel, looked up in bindPanel and null until then, which is why refreshSelection
     * checks it.
     */
    public View hastenView;
    public static final int FLAG_ZERO = 0;

    public static final int FLAG_TWO = 2;

    /**
     * Shared index into itemLabels, urgeTypeValues, ticketCounts and selectorViews; it starts at
     * the first option and changes only when an option cell or its selector is tapped.
     */
    public int selectedIndex = FLAG_ZERO;
    /**
     * Selector views in creation order, so position i always belongs to option i.
     */
    public ArrayList<View> selectorViews = new ArrayList<View>();

    public String[] itemLabels;
    public String[] urgeTypeValues;
    public String[] ticketCounts;

    /**
     * Kept by init's callback; bindPanel reads the avatar, name, balance, option string and
     * description from it without null checks.
     */
    public RequestUrgeInfoNdData urgeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hasten);
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        imagePuller = DrawablePulloverFactory.createDrawablePullover();

        // The extras must be read before init, which puts resType and bookId into the request URL.
        initData();

        initView();

        init();
    }

    private void initData() {
        Intent intent = getIntent();
        actionUrl = intent.getStringExtra(EXTRA_ACTION_URL);
        bookId = intent.getStringExtra(EXTRA_BOOK_ID);
        resType = intent.getStringExtra(EXTRA_RES_TYPE);
    }

    private void initView() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(v);
                finish();
            }
        });
    }

    private void init() {
        // Shows the waiting indicator only if it is not already up; both callbacks hide it again.
        if (!isWaiting()) {
            showWaiting(false, 1);
        }

        // Builds the info URL from restype and resid parameters for request code 7002.
        NetWriter writer = new NetWriter();
        writer.append("restype", this.resType);
        writer.append("resid", this.bookId);
        String url = writer.url(7002);

        HttpHelper.Builder builder = this.httpHelper.newBuilder();
        builder.setDataClass(RequestUrgeInfoNdData.class);
        builder.setTag(7002);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<RequestUrgeInfoNdData>() {

            @Override
            public void onPulled(@Nullable RequestUrgeInfoNdData data) {
                hideWaiting();
                // A null response only removes the waiting indicator and leaves the panel unbound.
                if (data == null) return;

                if (TextUtils.isEmpty(data.errMsg)) {
                    ToastHelper.showToast(R.string.hasten_successed, 17, 0);
                }
                else
                    ToastHelper.showToast(data.errMsg, 17, 0);

                // Only resultState 10000 binds the panel; with any other state the send button
                // never gets its listener, so nothing can be sent.
                if (data.resultState == 10000)
                {
                    urgeInfo = data;
                    bindPanel();
                }
                else
                {
                    ToastHelper.showToast(data.errMsg, 17, 0);
                }

            }

            @Override
            public void onError(int errCode, @Nullable Throwable error) {
                // On failure the panel is never bound and the numeric code is shown as text.
                hideWaiting();
                ToastHelper.showToast("error code:" + errCode, 17, 0);
            }
        });

        builder.get();
    }

    public final void sendHasten() {
        // The three arrays are filled together in bindPanel, so a null here means no options came
        // back.
        if (ticketCounts == null || urgeTypeValues == null || itemLabels == null) {
            return;
        }
        if (!isWaiting()) {
            showWaiting(false, 1);
        }

        // The three arrays are parallel and filled only in bindPanel, and only when the response
        // has urge options; without them nothing is sent.
        String mCount = ticketCounts[selectedIndex];
        String urgeType = urgeTypeValues[selectedIndex];
        String label = itemLabels[selectedIndex];

        String ticketCount = ((EditText)hastenView.findViewById(R.id.hasten_ticket)).getText().toString();
        // A blank or whitespace-only field counts as 0; for example "  " becomes "0", which is
        // below any positive minimum, so the hint appears.
        if (TextUtils.isEmpty(ticketCount) || TextUtils.isEmpty(ticketCount.trim())) {
            ticketCount = "0";
		}
        // The typed count must reach the chosen option's minimum; with minimum "10" and input "5",
        // the hint names the label and 10, the indicator is hidden and nothing is sent.
        if (Integer.parseInt(ticketCount) < Integer.parseInt(mCount)) {
            TextView tv = (TextView)hastenView.findViewById(R.id.send_hint);
            tv.setText(FormatStringUtils.format(R.string.send_hasten_hint, label, mCount));
            tv.setVisibility(View.VISIBLE);
            hideWaiting();
            return;
        }

        // Any exception from encoding is printed and does not stop the request below.
        try {
            DataHelper.UploadEntity entity1 = new DataHelper.UploadEntity("ticketCount", ticketCount);
            DataHelper.UploadEntity entity2 = new DataHelper.UploadEntity("urgeType", urgeType);
            DataHelper.encode(entity1, entity2);//加密的处理

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both values go into the POST parameters under the same names used for encoding.
        final String url = URLEmender.emend(actionUrl);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ticketCount", ticketCount);
        params.put("urgeType", urgeType);

        HttpHelper.Builder builder = this.httpHelper.newBuilder();

        builder.setTag(7001);
        builder.setUrl(url);
        builder.setDataClass(ProtocolData.Response_7001.class);
        builder.setParams(params);
        builder.setCallback(new HttpCallback<ProtocolData.Response_7001>() {

            @Override
            public void onPulled(@Nullable ProtocolData.Response_7001 data) {
                hideWaiting();
                if (data == null) return;

                if (TextUtils.isEmpty(data.errMsg)) {
                    ToastHelper.showToast(R.string.hasten_successed, 17, 0);
                }
                else
                {
                    ToastHelper.showToast(data.errMsg, 17, 0);
                }
                // The screen stays open unless resultState is 10000 and actionNewStatus is 1, so
                // the user can change the choice and send again.
                if (data.resultState == 10000)
                {
                    if (data.actionNewStatus == 1) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("action_data", data);
                        // Listeners registered under HASTEN_CALLBACK_KEY receive the full response
                        // before setResult and finish run.
                        CallBackManager.getInstance().dispatch(HASTEN_CALLBACK_KEY, extras);
                        Utils.hideKeyboard(hastenView);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                        ToastHelper.showToast(data.errMsg, 17, 0);
                    }
            }

            @Override
            public void onError(int errCode, @Nullable Throwable error) {
                hideWaiting();
                // A request failure shows a generic failure string and leaves the panel and
                // selection as they were.
                ToastHelper.showToast(R.string.hasten_failed, 17, 0);
            }

        });
        builder.post();
    }

    /**
     * Marks only the selector at selectedIndex as selected, then clears and hides the
     * minimum-count hint so that a hint from an earlier failed send does not outlast a new choice.
     */
    public final void refreshSelection() {
        if (selectorViews != null && selectorViews.size() > FLAG_ZERO) {
            int size = selectorViews.size();
            for (int i = 0; i < size; i++) {
                View v = selectorViews.get(i);
                if (v != null) {
                    v.findViewById(R.id.selector).setSelected(i == selectedIndex);
                }
            }
        }

        if (hastenView != null) {
            TextView tv = (TextView)hastenView.findViewById(R.id.send_hint);
            tv.setText(null);
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Needs urgeInfo to be set, because it reads that object's fields directly; it looks up
     * hastenView, wires the listeners, builds the option cells and only then makes the panel
     * visible.
     */
    public final void bindPanel() {
        hastenView = findViewById(R.id.hasten_main);

        /**
         * 发送按钮事件处理
         */
        hastenView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long t = System.currentTimeMillis();
                // Taps within CLICK_INTERVAL_MS of the last accepted one are ignored; with an
                // accepted tap at 1000 ms, a tap at 4000 ms is dropped and one at 6000 ms passes.
                // The time is stored before the network check, so an offline tap also starts a new
                // interval.
                if (t - lastClickTime >= CLICK_INTERVAL_MS) {
                    lastClickTime = t;
                    if (NetUtil.isNetworkAvailable()) {
                        sendHasten();
                    }
                    else {
                        ToastHelper.showToast(R.string.common_message_netConnectFail, 17, 0);
                    }
                }
            }
        });
        /**
         * 充值按钮事件处理
         */
        hastenView.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        final ImageView avatar = (ImageView) hastenView.findViewById(R.id.img_user);
        Shape shape = BitmapHelper.getShape(R.drawable.default_avatar);
        imagePuller.pullForImageView(urgeInfo.userImgSrc, R.drawable.default_big_avatar, shape.width, shape.height, Utils.dpToPxInt(9.0f), avatar);
        ((TextView) hastenView.findViewById(R.id.tv_userName)).setText(urgeInfo.userName);
        ((TextView) hastenView.findViewById(R.id.tv_balance)).setText(FormatStringUtils.format(R.string.over_hasten_ticket, urgeInfo.ticketCount));
        final EditText ticketInput = ((EditText) hastenView.findViewById(R.id.hasten_ticket));
        ticketInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden whenever the field loses focus, for example when an
                // option tap calls clearFocus.
                if (!hasFocus) {
                    Utils.hideKeyboard(v);
                }
            }
        });

        ticketInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down on the field, the scroll view is told not to intercept
                // touches, and this is released on up; returning false keeps the normal EditText
                // touch handling.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        ((ScrollView) hastenView.findViewById(R.id.panel_reward_scroll)).requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        ((ScrollView) hastenView.findViewById(R.id.panel_reward_scroll)).requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        hastenView.findViewById(R.id.panel_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }
                //清除编辑框焦点
                Utils.hideKeyboard(ticketInput);
                // Asking the avatar for focus draws focus away from the ticket field, which also
                // fires that field's focus listener.
                avatar.requestFocus();
                avatar.setFocusableInTouchMode(true);
                hastenView.requestLayout();
            }
        });

        String urgeType = urgeInfo.urgeType;
        if (urgeType != null) {
            // The option string holds '|'-separated entries of "label,value,minimum"; for example
            // "A,1,10|B,2,20" gives labels A and B, values 1 and 2 and minimums 10 and 20. Each
            // entry needs at least three comma parts.
            String[] entry = urgeType.split("\\|");
            int count = entry.length;
            itemLabels = new String[count];
            urgeTypeValues = new String[count];
            ticketCounts = new String[count];
            for (int i = 0; i < count; i++) {
                String[] temp = entry[i].split(",");
                itemLabels[i] = temp[0];
                urgeTypeValues[i] = temp[1];
                ticketCounts[i] = temp[2];
            }

			// The field starts with the minimum of the selected option, which is the first one
			// before any tap.
			ticketInput.setText(ticketCounts[selectedIndex]);

            // On screens denser than DENSITY_HIGH, each selector wrapper gets zero right padding,
            // and labels that wrap get a right margin of -5 dp.
            final boolean isLargerRes = getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_HIGH;
            final int margin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, -5.0f);

			//渲染底部的选项，每行两个
            final int lastRow = (count / 2) - 1;
            LinearLayout bottomWrapper = (LinearLayout) hastenView.findViewById(R.id.layout_coin_item);
            LinearLayout row = null;
            for (int i = 0; i < count; i++) {
                // temp is the column (0 or 1) and row2 the row; each even index starts a new row
                // layout.
                final int temp = i % 2;
                final int row2 = i / 2;
                if (temp == 0) {
                    row = new LinearLayout(this);
                    bottomWrapper.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
				View view = (LinearLayout) View.inflate(this, R.layout.meta_hasten_item_1, null);
                view.findViewById(R.id.line_right).setVisibility(temp > 1 ? View.GONE : View.VISIBLE);
                view.findViewById(R.id.line_bottom).setVisibility(row2 > lastRow ? View.GONE : View.VISIBLE);
                // The left line shows only in the first column and the top line only in the first
                // row, so neighbouring cells do not draw two borders.
                view.findViewById(R.id.line_left).setVisibility((temp == 0 ? View.VISIBLE : View.GONE));
                view.findViewById(R.id.line_top).setVisibility((row2 == 0 ? View.VISIBLE : View.GONE));
                if (isLargerRes) {
                    View selectorWrapper = view.findViewById(R.id.panel_selector);
                    selectorWrapper.setPadding(selectorWrapper.getPaddingLeft(), selectorWrapper.getPaddingTop(), 0,
                            selectorWrapper.getPaddingBottom());
                }
                final View selector = view.findViewById(R.id.selector);
                selectorViews.add(selector);
                // The first selector starts selected, matching the initial value of selectedIndex.
                if (i == 0) {
                    selector.setSelected(true);
                }
                
				final int finalIndex = i;
				// A tap on the selector and a tap on the whole cell do the same thing: fill the
				// field with this option's minimum, drop focus, set selectedIndex and refresh the
				// marks.
				selector.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ticketInput.setText(ticketCounts[finalIndex]);
                        ticketInput.clearFocus();
                        selectedIndex = finalIndex;
                        refreshSelection();
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ticketInput.setText(ticketCounts[finalIndex]);
                        ticketInput.clearFocus();
                        selectedIndex = finalIndex;
                        refreshSelection();
					}
				});
                TextView tv = (TextView) view.findViewById(R.id.scale);
                tv.setText(FormatStringUtils.format(R.string.hasten_urge_type, itemLabels[i]));
                final TextView local = tv;
                // After the first layout, the listener removes itself. If the label wrapped to
                // more than one line, it shrinks to the pixel size from convertDimension(12) and,
                // on dense screens, takes the negative margin and relayouts its parent.
                tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        local.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (local.getLineCount() > 1) {
                            local.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(12.0f));
                            if (isLargerRes) {
                                ((LinearLayout.LayoutParams)local.getLayoutParams()).rightMargin = margin;
                                local.getParent().requestLayout();
                            }
                        }
                    }
                });
                
				// Weight 1 on every cell splits a row evenly between its two cells, and a single
				// last cell fills its row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                row.addView(view, params);
            }
        }
        ((TextView) hastenView.findViewById(R.id.ticket_desc)).setText(urgeInfo.ticketDesc);
        // The panel is shown only after all its parts are filled.
        hastenView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests and releases the image loader, setting both fields to null.
        super.onDestroy();

        if (httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }

        if (imagePuller != null) {
            imagePuller.releaseHolderCache();
            imagePuller.releaseResource();
            imagePuller.destroy();
            imagePuller = null;
        }
    }
}
