/*
 * Abstract base for browser screens that copies launch options from the intent extras and the
 * saved state into protected fields, then inflates the subclass layout and calls initView.
 * onCreate fills these fields before initView runs, so subclass code can read visitUrl, canCopy
 * and the flags. Subclasses supply getLayoutId and getNdActionHandler, and may override initView.
 */
package com.tormelin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.zone.ndaction.NdActionHandler;

@SuppressLint("NewApi")
public abstract class BaseBrowserActivity extends BaseActivity {
    public static final String KEY_SLIDE_TO_EXIT = "slide_to_exit";
    public static final String KEY_LAYOUT_TO_REFRESH_ENABLE = "layout_to_refresh_enable";
    public static final int KEYCODE_BACK = 4;

    public static final int DEFAULT_TIMEOUT_MILLIS = 1000;

    public static final String KEY_CODE_VISIT_URL = "code_visit_url";

    public static final String KEY_CAN_COPY = "cancopy";

    public static final String KEY_CODE_STATE_ZONE = "code_state_zone";

    public static final String KEY_CODE_TEXT_SEARCH = "code_text_search";

    /**
     * 需要显示用户信息
     */
    public static final String KEY_SHOW_USER_INFO = "ShowUserInfo";
    public static final String POST_QUESTION_ACTION = "NewResComment.ashx?action=postquestion";
    public static final String POST_REWARD_COMMENT_ACTION = "action=postrewardcomment";
    public static final String KEY_LAST_URL = "last_url";
    public static final String KEY_LAST_BUTTON = "last_button";
    public static final String KEY_LAST_SESSION_ID = "last_settion_id";
    public static final String KEY_LAST_SELECT_INDEX = "last_select_index";
    public static final String KEY_FROM_BOOK_SHOP = "from_book_shop";
    public static final String KEY_WEB_EMBED = "code_web_embed";
    public static final String KEY_FROM_BOOK_STORE = "from_book_store";
    public static final String KEY_FROM_BOOK_SHELF = "from_book_shelf";
    public static final String KEY_SEARCH_BOOK = "search_book";
    public static final String KEY_NEED_TO_APPEND_SESSION_ID = "need_to_append_sessionid";

    /**
     * Null when the launching intent carried no extras; the two flags read only from extras then
     * keep their field defaults.
     */
    protected Bundle extras;
    protected boolean needAppendSessionId = true;
    public boolean webEmbed = false;
    public boolean fromBookShop = false;
    public boolean fromBookShelf = false;
    protected String visitUrl;
    protected boolean canCopy = false;
    protected boolean slideToExit = true;

    /**
     * Stays false when the intent has no extras, but becomes true when extras exist without this
     * key, because the read in onCreate defaults to true.
     */
    protected boolean layoutToRefreshEnable = false;

    public abstract NdActionHandler getNdActionHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras != null) {
            slideToExit = extras.getBoolean(KEY_SLIDE_TO_EXIT, true);
            layoutToRefreshEnable = extras.getBoolean(KEY_LAYOUT_TO_REFRESH_ENABLE, true);
        }

        webEmbed = getIntent().getBooleanExtra(KEY_WEB_EMBED, false);
        fromBookShop = getIntent().getBooleanExtra(KEY_FROM_BOOK_SHOP, false);
        fromBookShelf = getIntent().getBooleanExtra(KEY_FROM_BOOK_SHELF, false);

        // Saved state takes precedence over the intent for the URL, the copy flag and the
        // session-id flag, so a recreated screen uses the URL stored under KEY_LAST_URL rather
        // than the one it was launched with; both sources default the two booleans to true.
        if (savedInstanceState != null) {
            visitUrl = savedInstanceState.getString(KEY_LAST_URL);
            canCopy = savedInstanceState.getBoolean(KEY_CAN_COPY, true);
            needAppendSessionId = savedInstanceState.getBoolean(KEY_NEED_TO_APPEND_SESSION_ID, true);
        } else {
            visitUrl = getIntent().getStringExtra(KEY_CODE_VISIT_URL);
            canCopy = getIntent().getBooleanExtra(KEY_CAN_COPY, true);
            needAppendSessionId = getIntent().getBooleanExtra(KEY_NEED_TO_APPEND_SESSION_ID, true);
        }

        // Lowercasing makes the match case-insensitive, so a URL containing READERACT also sends
        // the analytics event; a null URL skips it.
        if (visitUrl != null && visitUrl.toLowerCase().contains("readeract")) {
            AnalyticsFactory.getInstance().onEvent(this, "party_activity", null);
        }

        // The layout is set before initView so that subclass view lookups find their views.
        setContentView(getLayoutId());

        // Any Throwable from a subclass initView is logged and the screen finishes instead of
        // crashing.
        try {
            initView();
        } catch (Throwable e) {
            LogManager.logError(e);
            finish();
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initView() {
        // DO NOTHING
    }

    protected String getVisitUrl() {
        return visitUrl;
    }

    /**
     * True only for a non-empty URL that starts with the bundled asset error page path, for
     * example that exact path or the same path followed by a query; null and empty give false.
     */
    protected boolean isNetConnectError(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("file:///android_asset/NetConnectError.htm");
    }

    @Override
    public boolean useDynamicResource() {
        return false;
    }

}
