/*
 * Keeps the signed-in user's info in memory and in a disk cache, loads it from the server with
 * protocol 1001, and passes account events on to registered listeners. Loaded responses go through
 * saveUserInfo, which takes only result state 10000 and copies the coins and introduction into the
 * current session. Listeners are told through AccountEventNotifier; login and account changes
 * notify them first and then start a refresh.
 */
package com.tormelin.mainutil;

import android.content.ContentValues;

import com.tormelin.ApplicationInit;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.PullHelper;
import com.tormelin.extend.resolver.ResolverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The signed-in user's info (protocol 1001) and the listeners of account events. */
public class AccountUtils {
    private static final int USER_INFO = 1001;
    /**
     * Copy-on-write, so listeners can register or unregister while the list is being iterated
     * during a notification.
     */
    private static final List<AccountEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a value saved on a network thread is seen by readers on other threads.
     */
    private static volatile ProtocolData.GetUserInfoResponse userInfo;

    public static void register(AccountEvent event) {
        // A listener already registered is not added again, so it is notified once per event.
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }

    public static void unregister(AccountEvent event) {
        events.remove(event);
    }

    /** The last user info loaded, else the one cached on disk; null when there is none. */
    public static ProtocolData.GetUserInfoResponse getUserInfo() {
        if (userInfo == null) {
            // Falls back to the file at cachePath. A missing, empty or unparsable file leaves the
            // value null, and the next call tries again.
            byte[] data = PullHelper.getNdData(cachePath());
            if (data != null && data.length > 0) {
                try {
                    userInfo = ResolverFactory.getResolver(null).parser(ProtocolData.GetUserInfoResponse.class, data);
                } catch (Exception ignored) {
                }
            }
        }
        return userInfo;
    }

    /** Keeps a loaded user info; the session's coins and introduction become the ones it holds. */
    public static void saveUserInfo(ProtocolData.GetUserInfoResponse response) {
        // A null response, or one with any other result state, changes nothing.
        if (response != null && response.resultState == 10000) {
            userInfo = response;
            UserSessionInfo session = SessionManage.sessionInfo;
            if (session != null) {
                // The session is updated only when one exists.
                session.money = response.money;
                session.giftMoney = response.giftMoney;
                session.introduce = response.introduction;
            }
        }
    }

    /** Loads the user info from the server (blocking); listeners are told unless silent. */
    public static ProtocolData.GetUserInfoResponse requestUserInfo(boolean silent) {
        // Synchronous, so this call blocks its thread until the server answers.
        HttpHelper.Builder<ProtocolData.GetUserInfoResponse> builder = newRequest().setSyncRequest(true);
        ProtocolData.GetUserInfoResponse response = builder.get();
        saveUserInfo(response);
        // Listeners hear only about accepted responses; the response is returned either way, even
        // when it failed or is null.
        if (!silent && response != null && response.resultState == 10000) {
            notifyUserInfoLoaded(response);
        }
        return response;
    }

    /** Loads the user info from the server; the listeners get it. */
    public static void refreshUserInfo() {
        refreshUserInfo(0, null);
    }

    /** Loads the user info after delay ms; callback gets it first, then the listeners. */
    public static void refreshUserInfo(long delay, final AccountEvent callback) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                newRequest().setCallback(new HttpCallback<ProtocolData.GetUserInfoResponse>() {
                    @Override
                    public void onPulled(ProtocolData.GetUserInfoResponse response) {
                        // Null and non-10000 responses are dropped without notice, as are errors
                        // below.
                        if (response == null || response.resultState != 10000) {
                            return;
                        }
                        saveUserInfo(response);
                        if (callback != null) {
                            // The one-off callback is told before the registered listeners; if it
                            // is also registered, it hears twice.
                            AccountEventNotifier.notifyUserInfoLoaded(callback, response);
                        }
                        notifyUserInfoLoaded(response);
                    }

                    @Override
                    public void onError(int code, Throwable t) {
                    }
                }).get();
            }
        };
        // With a delay of 0 or less, the request starts at once on the calling thread; otherwise
        // it is posted to the application handler.
        if (delay > 0) {
            ApplicationInit.handler.postDelayed(request, delay);
        } else {
            request.run();
        }
    }

    /** Tells the listeners that the account changed, then loads its user info. */
    public static void notifyAccountChanged() {
        for (AccountEvent event : events) {
            AccountEventNotifier.notifyAccountUpdated(event);
        }
        // The refresh follows the notifications, so listeners first see the change and only later
        // the new info.
        refreshUserInfo();
    }

    public static void onLoginSuccess() {
        for (AccountEvent event : events) {
            AccountEventNotifier.notifyLogin(event);
        }
        // Same order as notifyAccountChanged: listeners hear of the login before the refresh.
        refreshUserInfo();
    }

    private static void notifyUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        for (AccountEvent event : events) {
            AccountEventNotifier.notifyUserInfoLoaded(event, response);
        }
    }

    private static HttpHelper.Builder<ProtocolData.GetUserInfoResponse> newRequest() {
        ContentValues values = new ContentValues();
        values.put("chl", ApplicationInit.getChannel());
        // Each request carries the channel and the time zone offset in seconds.
        values.put("UtcOffset", com.tormelin.mainutil.tutil.Utils.getTimeZoneOffsetSeconds());
        HttpHelper.Builder<ProtocolData.GetUserInfoResponse> builder = new HttpHelper().newBuilder();
        // The request's file path is the same cachePath that getUserInfo reads from.
        return builder.setDataClass(ProtocolData.GetUserInfoResponse.class)
                .setTag(USER_INFO)
                .setUrl(MetaDetailHelper.getUrl(USER_INFO, values))
                .setFilePath(cachePath())
                .setForcePull(true);
    }

    private static String cachePath() {
        return DataCacheUtil.getNdDataPath(USER_INFO, null, null, ProtocolData.GetUserInfoResponse.class);
    }
}
