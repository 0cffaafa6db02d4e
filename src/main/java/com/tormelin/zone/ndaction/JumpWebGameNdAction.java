/*
 * Handles a jumpwebgame action whose parameter is a comma list wrapped in
 * "ndaction:jumpwebgame(...)". execute parses the list. Only when an eighth field is present does
 * requestGameJump ask the server (protocol 11023) about the game id. The reply decides whether
 * finishJump opens XBrowserActivity on the decoded page url, and a successful reply stores 1 or 2
 * for the id through Utils.setSessionInt.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.xwebview.XBrowserActivity;

public class JumpWebGameNdAction extends NdAction {

    /**
     * execute strips this prefix and buildJumpUrl writes it back, so both sides agree on the
     * format.
     */
    public final String urlPrefix = "ndaction:jumpwebgame(";

    public JumpWebGameNdAction() {
        super(0);
    }

    @Override
    public int execute(WebView webView, Entity ndActionEntity, NdActionHandler handler) {
        if (ndActionEntity == null) {
            return -1;
        }
        if (SessionManage.sessionInfo == null) {
            return -1;
        }
        String text = ndActionEntity.getParameterString();
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        String trim = text.trim();

        // replace drops the prefix and the substring drops the last character, the closing
        // parenthesis. For example, "ndaction:jumpwebgame(3,Chess,77,a%20b,1,pk,1,dl)" gives eight
        // fields.
        String gameText = trim.replace(urlPrefix, "");
        final String gamePack = gameText.substring(0, gameText.length() - 1);
        String[] packParam = gamePack.split(",");

        if (packParam == null || packParam.length < 2) {
            return 0;
        }

        String gameName;
        String adId;
        String toUrl;
        String showWebview;
        String packageName;
        String downloadUrl;
        boolean isWeChatGame = false;
        boolean isOpenGameDetailed = false;
        // A non-numeric first field throws NumberFormatException out of execute.
        int statisticsMatch = Integer.parseInt(packParam[0].trim());
        // With fewer than six fields, all named values are empty strings. Only the fourth field is
        // URL-decoded, so "a%20b" becomes "a b".
        if (packParam.length > 5) {
            gameName = packParam[1].trim();
            adId = packParam[2].trim();
            toUrl = Uri.decode(packParam[3].trim());
            showWebview = packParam[4].trim();
            packageName = packParam[5].trim();
        } else {
            gameName = "";
            adId = "";
            toUrl = "";
            showWebview = "";
            packageName = "";
        }
        // A seventh field of "1" marks a WeChat game. That field is rewritten to "0" and the link
        // is rebuilt, so the following check for "2" (game details) fails and the two flags never
        // hold together.
        if (packParam.length > 6) {
            isWeChatGame = packParam[6].trim().equals("1");
            if (isWeChatGame) {
                packParam[6] = "0";
                trim = buildJumpUrl(packParam);
            }
            isOpenGameDetailed = packParam[6].trim().equals("2");
        }

        // A request needs a non-empty eighth field and a session value other than 2 for the id. A
        // value of 1, with isAppInstalled true for that field, also stops here. Every path from
        // this point returns 0.
        if (packParam.length > 7 && !TextUtils.isEmpty(packParam[7])) {
            int sessionInt = Utils.getSessionIntSetting(adId);
            if (sessionInt != 2) {
                downloadUrl = packParam[7];
                if (com.tormelin.frame.Utils.isAppInstalled(getActivity(), downloadUrl)) {
                    if (sessionInt == 1) {
                        return 0;
                    }
                }

                // The arguments map by position: toUrl becomes showwebview, adId becomes gameId
                // and showWebview becomes gdturl.
                requestGameJump(getActivity(), trim, gameName, statisticsMatch, toUrl,
                        packageName, adId, showWebview, isWeChatGame, isOpenGameDetailed);
                return 0;
            }
        }

        return 0;
    }

    @Override
    public int executeWithoutView(Entity ndActionEntity, NdActionHandler handler) {
        // Hands execute a null WebView and a null handler; execute reads neither.
        return execute(null, ndActionEntity, null);
    }

    /**
     * Joins the fields, untrimmed, with commas between the prefix and ")". A null or empty array
     * gives "". For example, {"3","a","0"} becomes "ndaction:jumpwebgame(3,a,0)".
     */
    public String buildJumpUrl(String[] param) {
        StringBuilder sb = null;
        if (param != null && param.length > 0) {
            sb = new StringBuilder(urlPrefix);
            for (int i = 0; i < param.length; i++) {
                sb.append(param[i]);
                if (i != param.length - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
        }
        return sb == null ? "" : sb.toString();
    }

    @Override
    public String getActionName() {
        return "jumpwebgame";
    }

    public final void requestGameJump(final Activity context, final String tourl,
                                      final String gameName, final int tongjiId, final String showwebview,
                                      final String packageName, final String gameId,
                                      final String gdturl, final boolean isWeChatGame,
                                      final boolean isOpenGameDetailed) {

        // The request carries only gameid, always pulls fresh and answers asynchronously in the
        // callback.
        NetWriter netWriter = new NetWriter();
        netWriter.append("gameid", gameId);
        String url = netWriter.url(11023);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_11023.class);
        builder.setTag(11023);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_11023>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_11023 data) {
                // With result state 10000, a playable game or one without a DownloadUrl opens the
                // page and stores 2, while a game with a download url stores 1 and opens nothing.
                // Null data, any other state, or an error always opens the page.
                if (data != null && data.resultState == 10000) {
                    int value;
                    if (data.IsPlay || TextUtils.isEmpty(data.DownloadUrl)) {
                        finishJump(tourl, gameName, tongjiId, showwebview, packageName, gameId, gdturl, isWeChatGame, isOpenGameDetailed);
                        value = 2;
                    } else {
                        value = 1;
                        // 有下载地址
                        Utils.isPackageInstalled(getActivity(), data.PackageName.trim());
                    }
                    Utils.setSessionInt(gameId, value);
                } else {
                    finishJump(tourl, gameName, tongjiId, showwebview, packageName, gameId, gdturl, isWeChatGame, isOpenGameDetailed);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {
                finishJump(tourl, gameName, tongjiId, showwebview, packageName, gameId, gdturl, isWeChatGame, isOpenGameDetailed);
            }
        });
        builder.get();
    }

    public final void finishJump(final String tourl, final String gameName,
                                 int survey, String showwebview, final String packageName,
                                 final String gameId, final String gdturl,
                                 boolean isWeChatGame, boolean isOpenGameDetailed) {
        // showwebview holds the game page's url (see execute), tourl the link itself
        Activity activity = getActivity();
        // Nothing opens without a live activity, or when showwebview is empty because the fourth
        // field was empty.
        if (activity == null || TextUtils.isEmpty(showwebview)) {
            return;
        }
        Intent intent = new Intent(activity, XBrowserActivity.class);
        // The page url goes under code_visit_url; the name, id and action text go under
        // XBrowserActivity's keys.
        intent.putExtra("code_visit_url", showwebview);
        intent.putExtra(XBrowserActivity.GAME_NAME_KEY, gameName);
        intent.putExtra(XBrowserActivity.GAME_ID_KEY, gameId);
        intent.putExtra(XBrowserActivity.GAME_ND_KEY, tourl);
        activity.startActivity(intent);
    }
}
