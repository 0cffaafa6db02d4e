/*
 * Shows a book's monthly-ticket voting page and sends the user's vote. On create, with a session,
 * it records the title bar position, reads the intent extras and requests the page data
 * (Response_40013). setupMainView then fills the page from that response. It builds a two-column
 * grid of preset ticket amounts next to a custom-amount input and a message box. The send button
 * checks the chosen count against the balance and calls requestSendTicket, which adds the count
 * and message to actionUrl and finishes on success. Without a session it opens the account screen,
 * and onResume loads the page once a session exists.
 */
package com.tormelin.bookread.text;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.tormelin.common.BitmapHelper;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.Shape;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.URLEmender;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.net.utils.NetUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class TicketActivity extends BaseActivity {
    public static final String CODE_VISIT_URL_KEY = "code_visit_url";
    public static final String BOOK_ID_KEY = "bookId";
    public static final String RES_TYPE_KEY = "resType";
    public static final String ACTION_URL_KEY = "ndAction_url";
    public static final String TICKET_CALLBACK_KEY = "ticket_callback";
    /**
     * Index of the preset that starts selected when the grid is built; selectedIndex also starts
     * here.
     */
    public static final int INITIAL_SELECTION = 0;
    /**
     * Compared as the string "6" against resType, to choose the publisher label over the author
     * label.
     */
    public static final int RES_TYPE_PUBLISHER = 6;
    /**
     * A send click within 5000 ms of the last accepted send click is ignored.
     */
    public static final long CLICK_INTERVAL_MS = 5000L;
    /**
     * Presets are laid out this many per row; row and column of each item come from its index.
     */
    public static final int COLUMN_COUNT = 2;
    /**
     * Title bar screen coordinates, recorded once after layout and read by isTitleBarBelow on
     * touch release.
     */
    public int[] location;
    public String actionUrl;
    public View mainView;
    public String resType;
    /**
     * String forms of the ticketCfgs entries; the preset at selectedIndex is parsed with
     * Integer.valueOf on send.
     */
    public String[] ticketValues;
    /**
     * Index into ticketValues and selectorViews; -1 means the custom input is in use and no preset
     * is marked.
     */
    public int selectedIndex = INITIAL_SELECTION;
    public ArrayList<View> selectorViews = new ArrayList<>();
    public ProtocolData.Response_40013 response;
    public IDrawablePullover pullover;
    /**
     * Set when the page could not load for lack of a session, so the next resume with a session
     * loads it.
     */
    public boolean pendingReload;
    /**
     * Absorbs the first resume after the account screen is launched, so that resume does not close
     * the activity.
     */
    private boolean loginStarted;
    /**
     * Time of the last accepted send click, used for the CLICK_INTERVAL_MS debounce.
     */
    public long lastClickTime = 0L;
    /**
     * Filled from R.array.ticketComment and indexed by preset position to supply the default
     * message hint.
     */
    public String[] comments;
    /**
     * Hint for the custom-count input; stays empty until setupMainView formats it with the ticket
     * balance.
     */
    public String hint = "";
    /**
     * Assigned only when actionUrl contains "actionid=40012"; it is the URL the page data is
     * fetched from.
     */
    public String queryUrl;

    /**
     * Shows the waiting indicator, derives queryUrl, then requests Response_40013 (tag 40015). A
     * successful reply is stored in response before setupMainView builds the page from it.
     */
    private void init() {
        if (!isWaiting()) {
            showWaiting(false, 1);
        }
        // replaceFirst changes only the first match and the match is case-sensitive, so
        // "a?actionid=40012&b=1" becomes "a?actionid=40013&b=1".
        if (!TextUtils.isEmpty(actionUrl) && actionUrl.indexOf("actionid=40012") != -1) {
            // 以actionId=40012请求过来的action 其查询主页信息的action号为40013
            queryUrl = actionUrl.replaceFirst("actionid=40012", "actionid=40013");
        }
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_40013.class);
        builder.setTag(40015);
        builder.setUrl(queryUrl);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40013>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40013 result) {
                // With a null result the page stays hidden, because setupMainView is never
                // reached.
                if (result == null) {
                    return;
                }
                // Any server message is shown, even alongside a successful result state.
                if (!TextUtils.isEmpty(result.errMsg)) {
                    ToastHelper.showToast(result.errMsg, Gravity.CENTER, 0);
                }
                // Only result state 10000 counts as success. response must be assigned first,
                // because setupMainView and the click handlers read every field from it.
                if (result.resultState == 10000) {
                    response = result;
                    setupMainView();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                // Errors are only reported, and mainView stays hidden.
                showErrorMessage(code);
            }
        });
        builder.get();
    }

    /**
     * Reads the action URL and resource type from the intent. It must run before init, which
     * derives queryUrl from actionUrl.
     */
    private void initData() {
        Intent intent = getIntent();
        actionUrl = intent.getStringExtra(ACTION_URL_KEY);
        resType = intent.getStringExtra(RES_TYPE_KEY);
    }


    /**
     * Wires the back button to hide the keyboard and then close through BaseActivity's
     * finish(int).
     */
    private void initView() {
        View view = findViewById(R.id.tv_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Utils.hideKeyboard(v);
                finish(200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Called, by way of FrameConst.runOnUiThread, when the custom-count input gains or loses
     * focus. Gaining focus deselects every preset and clears the empty input's hint. It also
     * resets the empty message box's hint to superMsg, or else comments[0]. Losing focus restores
     * the count hint and hides the keyboard. It relies on mainView, response and comments that
     * setupMainView has set.
     */
    public final void onEditFocusChange(View view, boolean focus) {
        if (!(view instanceof EditText)) {
            return;
        }

        EditText editText = (EditText) view;
        if (focus) {
            // -1 matches no counter in updateSelectorStates, so every preset is unmarked, and on
            // send the count comes from the typed text.
            selectedIndex = -1;
            updateSelectorStates();

            if (TextUtils.isEmpty(editText.getText().toString())) {
                editText.setHint(null);
            }

            EditText contentText = mainView.findViewById(R.id.ticket_content);
            if (TextUtils.isEmpty(contentText.getText().toString())) {
                // Resetting the empty text lets the hint below show in the message box.
                contentText.setText("");
                if (!TextUtils.isEmpty(response.superMsg)) {
                    contentText.setHint(response.superMsg);
                } else {
                    contentText.setHint(comments[0]);
                }
            }
        } else {
            editText.setHint(hint);
            Utils.hideKeyboard(view);
        }
    }

    /**
     * Allocates a new location array and registers a global layout listener that removes itself on
     * first call, so the title bar position is read once, after layout. Until then location holds
     * {0, 0}.
     */
    public final void captureTitleBarLocation() {
        location = new int[2];
        final View view = findViewById(R.id.titlebar);
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (view != null) {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        view.getLocationOnScreen(location);
                    }
                }
            });
        }
    }

    /**
     * Reports whether the title bar now sits lower on screen than the recorded position. For
     * example, recorded y 50 and current y 80 give true. Null, short arrays or a missing title bar
     * give false.
     */
    public final boolean isTitleBarBelow(int[] location) {
        if (location == null || location.length < 2 || findViewById(R.id.titlebar) == null) {
            return false;
        }

        View view = findViewById(R.id.titlebar);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return pos[1] > location[1];
    }

    /**
     * Marks the one selector whose index equals selectedIndex and unmarks the rest. selectorViews
     * holds the R.id.selector views themselves, and View.findViewById returns the view itself when
     * its own id matches.
     */
    public final void updateSelectorStates() {
        if (selectorViews == null || selectorViews.size() <= 0) {
            return;
        }

        for (int counter = 0, size = selectorViews.size(); counter < size; counter++) {
            View view = selectorViews.get(counter);
            if (view != null) {
                view.findViewById(R.id.selector).setSelected(counter == selectedIndex);
            }
        }
    }

    /**
     * Fills the hidden main panel from response and makes it visible at the end. With a positive
     * balance and a ticket config list it builds the preset grid and the custom input. Otherwise
     * it shows the no-ticket panel with the coins needed and a reward link.
     */
    public final void setupMainView() {
        // 此界面填充数据后再显示
        mainView = findViewById(R.id.ticket_main);
        // The send handler is only attached when the balance is positive.
        if (response.ticket > 0) {
            mainView.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Example: an accepted click at t=1000 blocks a click at t=4000 (3000 < 5000),
                    // and a click at t=6500 is accepted. The time is recorded before the network
                    // check, so a click that finds no network still starts the interval.
                    if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_MS) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();

                    if (NetUtil.isNetworkAvailable()) {
                        // The count starts at 0, takes the selected preset if any, then is
                        // overridden by non-empty typed text that parses. With preset "10"
                        // selected and "abc" typed, the count stays 10, because the parse
                        // exception is swallowed.
                        int ticketNum = 0;
                        if (selectedIndex >= 0 && selectedIndex < ticketValues.length) {
                            ticketNum = Integer.valueOf(ticketValues[selectedIndex]);
                        }

                        String ticketInput = ((EditText) mainView.findViewById(R.id.editText_ticket)).getText().toString();
                        if (!TextUtils.isEmpty(ticketInput)) {
                            try {
                                ticketNum = Integer.valueOf(ticketInput);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Validation order: a count of 0 or less shows an input error, a count
                        // within the balance is sent, and anything higher shows the not-enough
                        // message. For example, a balance of 5 and a count of 7 gives the
                        // not-enough message.
                        if (ticketNum <= 0) {
                            ToastHelper.showToast(R.string.ticket_input_error, Gravity.CENTER, 0);
                        } else if (ticketNum <= response.ticket) {
                            requestSendTicket(ticketNum);
                        } else {
                            ToastHelper.showToast(R.string.ticket_num_enough, Gravity.CENTER, 0);
                        }
                    } else {
                        ToastHelper.showToast(R.string.common_message_netConnectFail, Gravity.CENTER, 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // 没有可用月票时不显示投票按钮
            mainView.findViewById(R.id.tv_send).setVisibility(View.GONE);
        }

        // Opens ticketHelpUrl in the web view activity; nothing happens when the URL is empty.
        mainView.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!TextUtils.isEmpty(response.ticketHelpUrl)) {
                    String url = response.ticketHelpUrl;
                    Intent intent = new Intent(TicketActivity.this, CDWebViewActivity.class);
                    intent.putExtra(CODE_VISIT_URL_KEY, url);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The avatar loads uImg with the big default avatar as placeholder, sized by the default
        // avatar shape.
        final ImageView avatarView = mainView.findViewById(R.id.img_user);
        Shape shape = BitmapHelper.getShape(R.drawable.default_avatar);
        pullover.pullForImageView(response.uImg, R.drawable.default_big_avatar,
                shape.width, shape.height, Utils.dpToPxInt(9.0F), avatarView);

        ((TextView) mainView.findViewById(R.id.tv_userName)).setText(response.nickName);
        ((TextView) mainView.findViewById(R.id.tv_balance)).setText(FormatStringUtils.format(R.string.over_hasten_ticket, String.valueOf(response.ticket)));
        ((TextView) mainView.findViewById(R.id.ticket_title)).setText(FormatStringUtils.format(R.string.ticket_title, response.bookName));

        // resType comes from the intent as a string, so it is compared with "6" rather than as a
        // number.
        if (resType != null && resType.equals(String.valueOf(RES_TYPE_PUBLISHER))) {   // 出版物类型的书
            ((TextView) mainView.findViewById(R.id.ticket_author)).setText(FormatStringUtils.format(R.string.ticket_publisher, response.authorName));
        } else {
            ((TextView) mainView.findViewById(R.id.ticket_author)).setText(FormatStringUtils.format(R.string.ticket_author, response.authorName));
        }

        ((TextView) mainView.findViewById(R.id.ticket_currentCount)).setText(String.valueOf(response.ticketMonth));
        ((TextView) mainView.findViewById(R.id.ticket_currentCount_today)).setText(String.valueOf(response.ticketDay));
        ((TextView) mainView.findViewById(R.id.ticket_monthLeave)).setText(String.valueOf(response.caughtup));

        // Losing focus hides the keyboard; gaining focus on an empty box removes the hint so
        // typing starts clean.
        final EditText ticketContent = mainView.findViewById(R.id.ticket_content);
        ticketContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Utils.hideKeyboard(v);
                } else {
                    EditText editText = (EditText) v;
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setHint(null);
                    }
                }
            }
        });

        // On press it clears focus and stops the scroll view from taking the gesture, so the
        // message box gets the drag. On release it hands the gesture back and clears focus again
        // unless the title bar has moved below its recorded position. Returning false lets the
        // EditText still handle each touch.
        ticketContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        v.clearFocus();
                        if (mainView != null) {
                            View scrollView = mainView.findViewById(R.id.panel_reward_scroll);
                            if (scrollView != null && scrollView instanceof ScrollView) {
                                ScrollView sv = (ScrollView) scrollView;
                                sv.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isTitleBarBelow(location)) {
                            v.clearFocus();
                        }

                        if (mainView != null) {
                            View scrollView = mainView.findViewById(R.id.panel_reward_scroll);
                            if (scrollView != null && scrollView instanceof ScrollView) {
                                ScrollView sv = (ScrollView) scrollView;
                                sv.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                }

                return false;
            }
        });

        // Tapping outside the inputs hides the keyboard and moves focus to the avatar, so the
        // inputs lose focus and their listeners run.
        mainView.findViewById(R.id.panel_content).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Utils.hideKeyboard(ticketContent);
                avatarView.requestFocus();
                avatarView.setFocusableInTouchMode(true);
                mainView.requestLayout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The grid and custom input are built only when configs exist and the balance is positive;
        // otherwise the else branch shows the no-ticket panel.
        List<?> tickets = response.ticketCfgs;
        if ((tickets != null) && (response.ticket > 0)) {
            int selectors = tickets.size();
            ticketValues = new String[selectors];
            comments = new String[selectors];
            // This replaces the array allocated on the line above, so comments has the resource
            // array's length.
            comments = this.getResources().getStringArray(R.array.ticketComment);
            for (int i = 0; i < selectors; i++) {
                ticketValues[i] = String.valueOf(tickets.get(i));
            }

            LinearLayout parent = mainView.findViewById(R.id.layout_coin_item);

            LinearLayout layout = null;
            View itemView;
            boolean large = getResources().getDisplayMetrics().densityDpi > 240;
            int margin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, -5.0F);
            // Index of the last full row. Six presets give MaxRow 2, so no item has row > MaxRow.
            // Five presets give MaxRow 1, so the lone item in row 2 hides its bottom line.
            final int MaxRow = selectors / COLUMN_COUNT - 1;
            for (int counter = 0; counter < selectors; counter++) {
                // Example: counter 3 gives column 1 and row 1, the second cell of the second row.
                final int column = counter % COLUMN_COUNT;
                final int row = counter / COLUMN_COUNT;
                final int itemIndex = counter;

                // Each even index starts a new horizontal row added to the grid container; later
                // items in that row go into it.
                if (column == 0) {
                    layout = new LinearLayout(this);
                    parent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                itemView = (LinearLayout) View.inflate(this, R.layout.meta_hasten_item_1, null);

                // With two columns, column is only 0 or 1, so every item keeps its right line.
                // Only first-column items show a left line and only first-row items show a top
                // line.
                itemView.findViewById(R.id.line_right).setVisibility(column > 1 ? View.GONE : View.VISIBLE);
                itemView.findViewById(R.id.line_bottom).setVisibility(row > MaxRow ? View.GONE : View.VISIBLE);
                itemView.findViewById(R.id.line_left).setVisibility(column == 0 ? View.VISIBLE : View.GONE);
                itemView.findViewById(R.id.line_top).setVisibility(row == 0 ? View.VISIBLE : View.GONE);

                // On screens above 240 dpi the selector panel loses its right padding.
                if (large) {
                    View panelSelector = itemView.findViewById(R.id.panel_selector);
                    panelSelector.setPadding(panelSelector.getPaddingLeft(),
                            panelSelector.getPaddingTop(),
                            0,
                            panelSelector.getPaddingBottom());
                }

                final View selector = itemView.findViewById(R.id.selector);

                // Added in counter order, so a position in selectorViews equals the matching index
                // in ticketValues and comments.
                selectorViews.add(selector);
                // The initial preset starts marked, and the message hint is superMsg, or else the
                // first comment.
                if (INITIAL_SELECTION == counter) {
                    selector.setSelected(true);

                    if (!TextUtils.isEmpty(response.superMsg)) {
                        ticketContent.setHint(response.superMsg);
                    } else {
                        ticketContent.setHint(comments[0]);
                    }
                }

                final boolean finalLarge = large;
                // Tapping a preset clears and unfocuses the custom input, selects this preset and
                // redraws the marks. It then resets the message box to superMsg, or else the
                // comment at this index.
                selector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        TextView ticketInput = (EditText) mainView.findViewById(R.id.editText_ticket);
                        ticketInput.setText("");
                        ticketInput.setHint(hint);
                        Utils.hideKeyboard(ticketInput);
                        mainView.findViewById(R.id.layout_coin_item).requestFocus();
                        selectedIndex = itemIndex;
                        updateSelectorStates();

                        if(ticketContent != null) {
                            ticketContent.setText("");
                            if (!TextUtils.isEmpty(response.superMsg)) {
                                ticketContent.setHint(response.superMsg);
                            } else {
                                ticketContent.setHint(comments[itemIndex]);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The whole item repeats the selector's handler, so a tap anywhere in the cell
                // selects the preset.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        TextView ticketInput = (EditText) mainView.findViewById(R.id.editText_ticket);
                        ticketInput.setText("");
                        ticketInput.setHint(hint);
                        Utils.hideKeyboard(ticketInput);
                        mainView.findViewById(R.id.layout_coin_item).requestFocus();
                        selectedIndex = itemIndex;
                        updateSelectorStates();

                        if(ticketContent != null) {
                            ticketContent.setText("");
                            if (!TextUtils.isEmpty(response.superMsg)) {
                                ticketContent.setHint(response.superMsg);
                            } else {
                                ticketContent.setHint(comments[itemIndex]);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The amount label is checked after its first layout. If it wraps to more than one
                // line, it shrinks to 12 and, on screens above 240 dpi, gets a -5 dp right margin.
                final TextView scaleView = (TextView) itemView.findViewById(R.id.scale);
                scaleView.setText(FormatStringUtils.format(R.string.ticket_urge_type, ticketValues[counter]));
                scaleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scaleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        if (scaleView.getLineCount() > 1) {
                            scaleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(12.0F));

                            if (finalLarge) {
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scaleView.getLayoutParams();
                                lp.rightMargin = margin;
                                scaleView.getParent().requestLayout();
                            }
                        }
                    }
                });

                // Weight 1 splits a row evenly between its two items; a lone last item fills its
                // row.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1;

                layout.addView(itemView, lp);
            }

            // The count hint is built from the balance; onEditFocusChange and the preset handlers
            // restore it later.
            hint = FormatStringUtils.formatWithLocale(null, getString(R.string.ticket_input_num_hint), response.ticket);
            EditText inputView = (EditText) mainView.findViewById(R.id.editText_ticket);
            inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // Focus changes are handed to FrameConst.runOnUiThread rather than handled
                    // inside the listener call.
                    FrameConst.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onEditFocusChange(v, hasFocus);
                        }
                    });
                }
            });

            inputView.setHint(hint);
        } else {
            // 没有可用月票时不显示投票内容
            ((TextView) mainView.findViewById(R.id.content_to_autor)).setVisibility(View.GONE);
            ((EditText) mainView.findViewById(R.id.ticket_content)).setVisibility(View.GONE);

            ((LinearLayout) mainView.findViewById(R.id.noticket_show_info)).setVisibility(View.VISIBLE);
            ((LinearLayout) mainView.findViewById(R.id.layout_ticket_input)).setVisibility(View.GONE);

            // No-ticket case: shows the coins still needed for the next ticket.
            TextView needCoins = findViewById(R.id.need_coins);
            needCoins.setVisibility(View.VISIBLE);
            needCoins.setText(String.valueOf(response.nextTicketCoin));

            TextView rewardNow = findViewById(R.id.reward_now);
            rewardNow.setVisibility(View.VISIBLE);
            // setFlags replaces the paint flags, leaving only the underline flag on the reward
            // link.
            rewardNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Opens the reward screen with the same action URL and closes this one.
            rewardNow.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(TicketActivity.this, ReWardActivity.class);
                    intent.putExtra(ACTION_URL_KEY, actionUrl);
                    startActivity(intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // 显示mainView
        mainView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the vote. The message is the typed text, or the box's hint when the text is blank and
     * a hint exists. "&TicketNum=" and "&Msg=" are added to actionUrl. For example, count 3 with
     * hint "Great book" adds "&TicketNum=3&Msg=Great+book". The URL goes through URLEmender.emend
     * and then a forced request tagged 40012.
     */
    public final void requestSendTicket(int ticketNum) {
        if (!isWaiting()) {
            showWaiting(false, 1);
        }

        EditText contentEditText = mainView.findViewById(R.id.ticket_content);
        String sendText = contentEditText.getText().toString();
        // Text of only spaces counts as blank, so the hint is sent instead.
        String text = (TextUtils.isEmpty(sendText) || TextUtils.isEmpty(sendText.trim())) && !TextUtils.isEmpty(contentEditText.getHint()) ? contentEditText.getHint().toString() : sendText;
        // The single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into "+".
        text = new StringBuffer(this.actionUrl).append("&TicketNum=").append(ticketNum).append("&Msg=").append(URLEncoder.encode(text)).toString();

        String requestUrl = URLEmender.emend(text);
        if (!isWaiting()) {
            showWaiting(false, 1);
        }
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_7001.class);
        builder.setTag(40012);
        builder.setUrl(requestUrl);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_7001>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_7001 result) {
                if (result == null) {
                    return;
                }

                // Result state 10000 means success. The server message wins over the built-in
                // success or failure text.
                boolean isOK = result.resultState == 10000;
                if (TextUtils.isEmpty(result.errMsg)) {
                    ToastHelper.showToast(isOK ? R.string.ticket_successed : R.string.ticket_failed, Gravity.CENTER, 0);
                } else {
                    ToastHelper.showToast(result.errMsg, Gravity.CENTER, 0);
                }

                // On success the result goes to the ticket callback under "action_data". The
                // activity then sets RESULT_OK and closes.
                if (isOK) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("action_data", result);
                    CallBackManager.getInstance().dispatch(TICKET_CALLBACK_KEY, bundle);
                    Utils.hideKeyboard(mainView);
                    TicketActivity.this.setResult(RESULT_OK);
                    TicketActivity.this.finish(200);
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                // Only the error path hides the waiting indicator here.
                hideWaiting();
                showErrorMessage(code);
            }
        });
        builder.get();
    }


    /**
     * Sets the layout and image loader and wires the back button, then loads at once with a
     * session. Without one it marks a reload and opens the account screen. captureTitleBarLocation
     * runs before init, so its listener sees the first layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ticket);

        pullover = DrawablePulloverFactory.createDrawablePullover();
        this.initView();

        if (SessionManage.hasSession()) {
            pendingReload = false;
            this.captureTitleBarLocation();
            initData();
            init();
        } else {
            pendingReload = true;
            loginStarted = true;
            startActivity(new Intent(this, SwitchAccountActivity.class));
        }
    }

    /**
     * Releases the image loader's cache and resources and drops the reference, so a repeat call
     * does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pullover != null) {
            pullover.releaseHolderCache();
            pullover.releaseResource();
            pullover.destroy();
            pullover = null;

        }
    }

    /**
     * Trace without a session: onCreate sets loginStarted, and the following resume clears it
     * instead of closing. On return from the account screen, a session triggers the pending load
     * once. A missing session shows a login toast and closes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (SessionManage.hasSession()) {
            if (pendingReload) {
                this.captureTitleBarLocation();
                this.initData();
                this.init();
                pendingReload = false;
            }
        } else if (loginStarted) {
            loginStarted = false;
        } else {    // 如果用户没有登录，直接退出Activity
            ToastHelper.showToast(R.string.please_login, Gravity.CENTER, 0);
            finish();
        }
    }
}
