package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.ActivityManager;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action behind the url form "ndaction:name(argument)". Each subclass handles one name, given
 * by getActionName(); findAction creates a fresh instance for every run.
 */
public abstract class NdAction {
    public static final String PREFIX = "ndaction:";

    /**
     * Every action class, under the simple names in this package. When two share a name, the
     * later one wins.
     */
    public static final String[] ACTION_CLASSES = {
            "AboutNdAction", "AddNdAction", "AuthorPageNdAction", "BackNdAction", "BindThirdAccountNdAction",
            "BookAddUpdateNdAction", "BookMarkNdAction", "ChargeAlertNdAction", "ConfigDebugNdAction",
            "DelayFetchIdfaNdAction", "DownloadNdAction", "DynamicNdAction", "FavoriteNdAction", "GetHistoryNdAction",
            "GoNdAction", "HistoryNdAction", "HttpProxyNdAction", "InstallSoftNdAction", "JumpWebGameNdAction",
            "LastReadNdAction", "ListenBookNdAction", "ListenOnlineNdAction", "LoadRewardAdNdaction", "LocalLibNdAction",
            "LocalRechargeNdAction", "LoginNdAction", "OpenHalfChargeNdAction", "OpenWholeBookPurchaseAlertNdAction",
            "PushToShelfNdAction", "ReadAjaxNdAction", "ReadBookNdAction", "ReadBtyeNdAction", "ReadByte18NdAction", "ReadComicNdAction", "ReadCommentNdAction",
            "ReadMsgNdAction", "ReadNdAction", "ReadOnlineNdAction", "ReaduserMessageNdAction", "ReaduserdoNdAction",
            "RechargeNdAction", "RechargePandaCoinNdAction", "RefreshUserInfoNdAction", "ReloadNdAction",
            "RequestAdvertiseNdAction", "RequestPayNdAction", "SavedFilePhotosAlbumNdAction", "SearchBookNdAction",
            "SettingNdAction", "ShareInvitationNdAction", "ShowActivityAlertNdAction", "ShowVipViewNdAction",
            "StartActivityNdAction", "TalkAction", "ToAccountInfoAction", "ToActivityCenterNdAction", "ToWXNdAction",
            "ToAppShareNdAction", "ToBindEMailAction", "ToBindPhoneAction", "ToBookListNdAction", "ToBookShelfNdAction",
            "ToBookStoreNdAction", "ToBookStoreNdAction2", "ToBrowserAction", "ToBrowserWithParamsAction",
            "ToCheckIncardNdaction", "ToCodeCheckAction", "ToCoinPackDetailNdAction", "ToCoinShopNdAction",
            "ToCommentNdAction", "ToCopyWxNdAction", "ToCouponDetailNdAction", "ToDiscoverNdAction", "ToFaceBookNdAction",
            "ToFaqNdAction", "ToGameShareNdAction", "ToGiftAccount", "ToGiftDetailNdAction", "ToGiftMoneyAction",
            "ToInPaywebAction", "ToInXBwebAction", "ToInterestTagsNdAction", "ToInwebAction", "ToJifenCenterNdaction",
            "ToJifenDetailNdAction", "ToMonthTicketRecordNdAction", "ToMyExchangeNdAction", "ToMydeviceNdAction",
            "ToNewCommentAction", "ToNewerWelfareNdAction", "ToPaymentDetailNdAction", "ToPersonInfoAction",
            "ToPopupWindowNdAction", "ToRewardViewNdAction", "ToSearchNdAction", "ToSelectLanguageNdAction",
            "ToSelectProblemNdAction", "ToUmengFeedbackAction", "ToVipBookListNdAction", "ToVipCenter", "ToVipNdAction",
            "ToVipTaskNdAction", "ToVoiceCartoonNdaction", "ToVoicePlayer", "ToWebsheraNdAction", "ToWelfareNdAction",
            "ToXimalayaCategory", "ViewBookInfoAction", "VisitNdAction"};

    public static final HashMap<String, Class<? extends NdAction>> registry = new HashMap<>();
    public static int registeredCount = 0;

    /**
     * The activity a new action is created for; the constructor takes it, so field initializers
     * of subclasses can already use getActivity().
     */
    public static Activity creatingActivity;

    public Activity activity;

    public NdAction(int unused) {
        this.activity = creatingActivity;
    }

    public abstract String getActionName();

    /**
     * Runs the action for a WebView page. By default it runs as without a view.
     */
    public int execute(WebView webView, Entity entity, NdActionHandler handler) {
        return executeWithoutView(entity, handler);
    }

    /**
     * Runs the action with no WebView; -1 means the action needs one.
     */
    public int executeWithoutView(Entity entity, NdActionHandler handler) {
        return -1;
    }

    /**
     * Runs the action; a result of 0 is reported to the handler as success.
     */
    public int handle(WebView webView, Entity entity, NdActionHandler handler) {
        int result = webView != null ? execute(webView, entity, handler) : executeWithoutView(entity, handler);
        if (result == 0 && handler != null) {
            handler.onExecuteSuccess();
        }
        return result;
    }

    /**
     * An action that is not available is not run: findAction gives null for it.
     */
    public boolean isAvailable() {
        return true;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Intent createIntent(Entity entity, Class<?> cls) {
        return createIntent(getActivity(), entity, cls);
    }

    /**
     * An intent for cls that carries every parameter of the entity as a string extra.
     */
    public static Intent createIntent(Context context, Entity entity, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (entity != null) {
            intent.putExtras(entity.getBundle());
        }
        return intent;
    }

    public static synchronized void registerActions() {
        if (registeredCount == ACTION_CLASSES.length) {
            return;
        }
        registeredCount = 0;
        for (String name : ACTION_CLASSES) {
            try {
                Class<? extends NdAction> cls = Class.forName(NdAction.class.getPackage().getName() + "." + name).asSubclass(NdAction.class);
                if (!registry.containsValue(cls)) {
                    registry.put(cls.newInstance().getActionName().toLowerCase(), cls);
                }
                registeredCount++;
            } catch (ClassNotFoundException e) {
                // not in this build
                registeredCount++;
            } catch (Throwable e) {
                // needs an activity to be created; tried again on the next lookup
            }
        }
    }

    /**
     * A new instance of the action registered under name, bound to activity; null if none.
     */
    public static synchronized NdAction findAction(Activity activity, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        creatingActivity = activity != null ? activity : ActivityManager.getInstance().getTopActivity();
        try {
            registerActions();
            Class<? extends NdAction> cls = registry.get(name.toLowerCase());
            NdAction action = cls == null ? null : cls.newInstance();
            return action != null && action.isAvailable() ? action : null;
        } catch (Throwable e) {
            return null;
        } finally {
            creatingActivity = null;
        }
    }

    public static boolean isNdAction(String url) {
        return url != null && url.trim().regionMatches(true, 0, PREFIX, 0, PREFIX.length());
    }

    /**
     * True when url is an ndaction whose name has a registered action.
     */
    public static boolean isValid(String url) {
        Entity entity = Entity.parse(url, null);
        if (entity == null) {
            return false;
        }
        registerActions();
        return registry.containsKey(entity.getActionName().toLowerCase());
    }

    /**
     * Resolves the action class of href ahead of its first run.
     */
    public static void preloadHref(String href) {
        isValid(href);
    }

    /**
     * The tracking position ("TrackPosition" parameter) that an href carries.
     */
    public static String getPositionId(String href) {
        Entity entity = Entity.parse(href, null);
        return entity == null ? null : entity.getParameter("TrackPosition");
    }

    public static NdDataConst.FrameUserDoType getUserDoType(String href) {
        Entity entity = Entity.parse(href, null);
        return NdDataConst.FrameUserDoType.toFrameUserDoType(entity == null ? null : entity.getParameter("readuserdo_type"));
    }

    /**
     * Highlighted: a user-do action that is not yet done (state_type other than 1).
     */
    public static boolean isHighlightAction(String href) {
        Entity entity = Entity.parse(href, null);
        return entity != null && "readuserdo".equalsIgnoreCase(entity.getActionName())
                && !"1".equals(entity.getParameter("state_type"));
    }

    public static String decodeParameter(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Adds key=value (url-encoded) to the argument of an ndaction, or to the query of a plain url.
     */
    public static String appendParam(String url, String key, Object value) {
        if (url == null) {
            return null;
        }
        String pair = key + "=" + encode(String.valueOf(value));
        String s = url.trim();
        if (isNdAction(s) && s.endsWith(")")) {
            int open = s.indexOf('(');
            String inner = s.substring(open + 1, s.length() - 1);
            String sep = inner.isEmpty() ? ""
                    : (inner.indexOf('?') < 0 && inner.indexOf('=') < 0 && inner.indexOf(',') < 0) ? "?" : "&";
            return s.substring(0, s.length() - 1) + sep + pair + ")";
        }
        if (isNdAction(s)) {
            return s + "(" + pair + ")";
        }
        return s + (s.contains("?") ? "&" : "?") + pair;
    }

    /**
     * Tracks that the action behind href was shown in view.
     */
    public static void reportExposure(String href, View view, Object elementId) {
        if (view == null || TextUtils.isEmpty(href)) {
            return;
        }
        TrackPositionHelper2.trackBookExposure(view.getContext(), getPositionId(href), String.valueOf(elementId), null);
    }

    /**
     * As reportExposure, with the book and chapter the view shows.
     */
    public static void reportExposure(String href, View view, Object elementId, BookChapterInfo chapterInfo) {
        if (view == null || TextUtils.isEmpty(href)) {
            return;
        }
        TrackExtraData extra = new TrackExtraData();
        if (chapterInfo != null) {
            extra.bookId = chapterInfo.bookId;
            extra.chapterId = chapterInfo.getChapterId();
            extra.chapterName = chapterInfo.chapterName;
        }
        TrackPositionHelper2.trackBookExposure(view.getContext(), getPositionId(href), String.valueOf(elementId), extra);
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Called for a url that is no ndaction, or for which no action is found; returns whether it
     * was handled.
     */
    public interface NdDispatchCallback {
        boolean onDispatched(WebView view, String url);
    }

    /**
     * One parsed action url: "ndaction:name(url,key=value,...)". The url part may be a web url
     * with a query, or a plain "key=value&key=value" list; the parameters come from its query and
     * from the comma-separated pairs after it.
     */
    public static class Entity {
        public String text;
        public String actionName;
        public String parameterString;
        public String url;
        public final LinkedHashMap<String, String> parameters = new LinkedHashMap<>();

        public String dataId;
        public int downloadType;
        public int userId;
        public int downloadSource;
        public String expressionPlan;
        public String extraInfo;
        public String title;
        public int fromType;
        public BookMarkData bookMark;
        public BookNoteData bookNote;
        public HistoryData history;

        /**
         * An entity for text: parsed when it is an ndaction, else text is its url.
         */
        public Entity(String text) {
            this.text = text;
            this.url = text;
            this.parameterString = text;
            if (text != null) {
                read(text.trim(), PREFIX);
            }
        }

        /**
         * Null when text does not start with prefix (default "ndaction:").
         */
        public static Entity parse(String text, String prefix) {
            String p = prefix == null ? PREFIX : prefix;
            if (text == null || !text.trim().regionMatches(true, 0, p, 0, p.length())) {
                return null;
            }
            Entity entity = new Entity("");
            entity.read(text.trim(), p);
            return entity;
        }

        public final void read(String s, String prefix) {
            if (!s.regionMatches(true, 0, prefix, 0, prefix.length())) {
                return;
            }
            text = s;
            url = "";
            parameterString = "";
            int open = s.indexOf('(', prefix.length());
            if (open < 0) {
                actionName = s.substring(prefix.length()).trim();
                return;
            }
            actionName = s.substring(prefix.length(), open).trim();
            int close = s.lastIndexOf(')');
            parameterString = close > open ? s.substring(open + 1, close) : s.substring(open + 1);
            String[] parts = parameterString.split(",");
            url = parts[0].trim();
            putQuery(getQuery());
            if ("readuserdo".equalsIgnoreCase(actionName)) {
                parameters.put("readuserdo_url", url);
                if (parts.length > 1 && parts[1].indexOf('=') < 0) {
                    parameters.put("readuserdo_type", parts[1].trim());
                }
            }
            for (int i = 1; i < parts.length; i++) {
                putQuery(parts[i].trim());
            }
        }

        public final void putQuery(String query) {
            if (TextUtils.isEmpty(query)) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }

        public String getActionName() {
            return actionName;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The whole argument between the parentheses.
         */
        public String getParameterString() {
            return parameterString;
        }

        /**
         * The query of the url part: what follows "?", or the whole url part when it is a
         * key=value list.
         */
        public String getQuery() {
            if (url == null) {
                return null;
            }
            int q = url.indexOf('?');
            if (q >= 0) {
                return url.substring(q + 1);
            }
            return url.contains("=") ? url : "";
        }

        public String getParameter(String key) {
            return parameters.get(key);
        }

        public Map<String, String> getParameters() {
            return parameters;
        }

        public void putParameter(String key, String value) {
            parameters.put(key, value);
        }

        public String getCacheKey() {
            return url;
        }

        public String getIndexParam() {
            return getParameter("chapterindex");
        }

        public void setChapterIndex(String chapterIndex) {
            putParameter("chapterindex", chapterIndex);
        }

        public String getIntentFlag() {
            return getParameter("intent_flag");
        }

        /**
         * Every parameter as a string extra.
         */
        public Bundle getBundle() {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
            return bundle;
        }

        public String getDataId() {
            return dataId;
        }

        public int getDownloadSource() {
            return downloadSource;
        }

        public String getExpressionPlan() {
            return expressionPlan;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getTitle() {
            return title;
        }

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public BookMarkData getBookMark() {
            return bookMark;
        }

        public BookNoteData getBookNote() {
            return bookNote;
        }

        public HistoryData getHistory() {
            return history;
        }

        public void setHistory(HistoryData history) {
            this.history = history;
        }

        /**
         * The full action text.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Builds "ndaction:name(key=value&...)", values url-encoded, null values left out.
     */
    public static class Builder {
        public final String name;
        public final StringBuilder params = new StringBuilder();

        public Builder(String name) {
            this.name = name;
        }

        public Builder addParameter(String key, Object value) {
            if (value != null) {
                if (params.length() > 0) {
                    params.append('&');
                }
                params.append(key).append('=').append(encode(String.valueOf(value)));
            }
            return this;
        }

        public String build() {
            return PREFIX + name + "(" + params + ")";
        }

        public static String build(String name, String params) {
            return PREFIX + name + "(" + (params == null ? "" : params) + ")";
        }

        public static String build(String name, Map<String, String> params) {
            Builder builder = new Builder(name);
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addParameter(e.getKey(), e.getValue());
            }
            return builder.build();
        }
    }
}
