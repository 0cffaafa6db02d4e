/*
 * Shows the personal message list page: on create it reads conversation entries from the local
 * message database on a background executor, then binds them on the UI thread to a MessageAdapter
 * inside a RefreshGroup that shows an empty-state message when there are none. Tapping an entry
 * marks it read and opens SamsDetailActivity for a result; the returned last sent entry is moved
 * to the top of the shared list. A long-press dialog or the clear menu item first deletes one
 * entry or all entries in the database, then updates the same list on the UI thread. After each
 * load the page also fetches the ban list over HTTP and writes it into the database. Background
 * callbacks hold the page only through a WeakReference and stop if it is gone or its activity is
 * destroyed.
 */
package com.tormelin.zone.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.RefreshGroup;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.adapter.MessageAdapter;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.sessionmanage.UserSessionInfoDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Its name fits the %1$sMetaDetail pattern in MetaDetail, so createMetaDetail can build it by
 * reflection when the page code resolves to Message; that needs the public no-argument
 * constructor.
 */
public class MessageMetaDetail extends MetaDetail {
    public static final String KEY_CODE_MSG_JUMP = "msg_jump";
    //是否是Vip
    public static final String KEY_CODE_IS_VIP = "isVip";
    /**
     * 详情返回是否需要通知刷新
     */
    public static final String KEY_CODE_NEED_NOTIFY = "need_notify";

    /**
     * Intent extra keys under which the signed-in user's id (as a string), nickname and avatar URL
     * are passed to SamsDetailActivity.
     */
    public static final String KEY_CODE_USER_ID = "user_id";
    public static final String KEY_CODE_NICKNAME = "nickname";
    public static final String KEY_CODE_AVATAR_URL = "avatar";
    public static final String KEY_CODE_HEAD_FRAME_URL = "headframeurl";
    public static final String KEY_CODE_EXPIMG = "expImg";
    public static final String KEY_CODE_EXPLV = "explv";
    public static final String KEY_CODE_VIPLV = "viplv";
    public static final String KEY_CODE_SEX = "sex";
    public static final String KEY_CODE_ACCOUNT = "account";
    public static final String KEY_CODE_BOOK_PAIR = "book_pair";
    public static final String KEY_CODE_MORE_LINK = "more_link";

    /**
     * Request code for SamsDetailActivity; activityResult handles this code itself and hands every
     * other code to the base class.
     */
    public static final int KEY_CODE_DETAIL = 15905;

    private RefreshGroup refreshGroup;

    private View panelMetaDetail;

    private ListView listView;

    /**
     * Conversation entries shared with the adapter through setList; replaced on each load and
     * changed in place by activityResult and handleOnMessageDeleted on the UI thread. It stays
     * null until the first load finishes.
     */
    private List<MessageMetaData.Entry> list;

    private BaseNdData.Pagination pageInfo;

    /**
     * 当前长按的对象
     */
    private MessageAdapter.MessageViewHolder holder;

    private MessageAdapter adapter;

    //记录该页面是否需要在back后通知主页面刷新
    private boolean isBackNeedNotify;

    /**
     * Takes the row's view holder from the view tag; if the tag is not a holder, the holder from
     * an earlier long-press is kept. The dialog offers index 0 to delete this entry and index 1 to
     * delete all. Returns true, marking the long-press consumed, only when a holder with an entry
     * exists.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object o = view.getTag();
            if (o != null && o instanceof MessageAdapter.MessageViewHolder) {
                holder = (MessageAdapter.MessageViewHolder) o;
            }

            if (holder != null && holder.entry != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.new_dialog);
                builder.setItems(R.array.sms_detail_menu, new DialogInterface.OnClickListener() {
                    // Item indices into R.array.sms_detail_menu; delMessage treats type 1 as
                    // delete-all, so WHH_DELETE_ALL_MESSAG must stay 1.
                    private static final int WHH_DELETE_CURR_MESSAGE = 0;
                    private static final int WHH_DELETE_ALL_MESSAG = 1;

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        // Re-checks the shared holder field, which a later long-press can replace
                        // before a dialog item is tapped.
                        if (holder != null && holder.entry != null) {
                            if (which == WHH_DELETE_CURR_MESSAGE) {
                                delMessage(holder.entry, WHH_DELETE_CURR_MESSAGE);
                            } else if (which == WHH_DELETE_ALL_MESSAG) {
                                delMessage(null, WHH_DELETE_ALL_MESSAG);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });

                AlertDialog dialog = builder.create();

                // Showing a dialog on a finishing or destroyed activity can throw, so it is
                // skipped then; the long-press is still reported as consumed.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    dialog.show();
                }

                return true;
            }

            return false;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap rejected by Utils.isClickAllowed, keyed on this row view's hash code with
            // 1000, only records the analytics event.
            if (!Utils.isClickAllowed(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            final MessageAdapter.MessageViewHolder holder = (MessageAdapter.MessageViewHolder) view.getTag();

            // 清除个人未读信息
            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the executor; the final holder captured above pins the tapped row's
                    // entry for this task.
                    MessageMetaDBHelper.setReadState(holder.entry.uid);
                }
            });

            // Hides the unread badge at once instead of waiting for the database write.
            holder.num.setVisibility(View.GONE);

            Intent intent = new Intent(activity, SamsDetailActivity.class);
            MessageMetaData.Entry entry = holder.entry;
            // Marks the in-list entry as read (-1) before it is put in the intent, so the list
            // keeps that value after returning.
            entry.noRead = -1;
            intent.putExtra("message_user", entry);
            // With no session in memory, the stored one is loaded; if there is still none, the
            // detail screen is not opened.
            if (SessionManage.sessionInfo == null) {
                SessionManage.applySession(new UserSessionInfoDao(0).loadSessionInfo());
            }
            if (SessionManage.sessionInfo == null) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // The numeric user id is sent as a string, e.g. 42 becomes "42".
            String id2 = "" + SessionManage.sessionInfo.getUserId();
            String nickname = SessionManage.sessionInfo.nickName;
            String avatar = SessionManage.sessionInfo.getHeadUrl();
            intent.putExtra(KEY_CODE_USER_ID, id2);
            intent.putExtra(KEY_CODE_NICKNAME, nickname);
            intent.putExtra(KEY_CODE_AVATAR_URL, avatar);
            activity.startActivityForResult(intent, KEY_CODE_DETAIL);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * On RESULT_OK with a lastSendEntry extra, the first entry with the same uid is removed and
     * the returned one is inserted at index 0; e.g. [A, B, C] with a returned B' gives [B', A, C],
     * and with no match the list grows by one at the head. The adapter is refreshed for any result
     * code, so the noRead change made before launching is shown even when nothing was returned.
     */
    @Override
    public boolean activityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == KEY_CODE_DETAIL) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                //设置最新消息到列表
                MessageMetaData.Entry lastSendEntry = (MessageMetaData.Entry) intent.getSerializableExtra("lastSendEntry");
                if (lastSendEntry != null) {
                    if (list != null) {
                        Iterator<MessageMetaData.Entry> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            MessageMetaData.Entry next = iterator.next();
                            // Breaking right after the remove stops the iterator from calling next
                            // on a list changed outside it, which would throw
                            // ConcurrentModificationException.
                            if (next.uid.equals(lastSendEntry.uid)) {
                                list.remove(next);
                                break;
                            }
                        }
                        list.add(0, lastSendEntry);
                    }
                }
            }
            if (adapter != null) {
                adapter.setList(list);
            }
        } else {
            return super.activityResult(requestCode, resultCode, intent);
        }
        return true;
    }

    /**
     * optionsItemSelected treats this item id as clear-all (type 1); any other id goes to the base
     * class.
     */
    private static final int MENU_CLEAR = 1000;

    @Override
    public boolean createOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean optionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == MENU_CLEAR) {
            //清理消息
            delMessage(null, 1);
        } else {
            //不在列表则按照默认方式走
            return super.optionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean prepareOptionsMenu(Menu menu) {
        return super.prepareOptionsMenu(menu);
    }

    @Override
    public void saveInstanceState(Bundle state) {
        super.saveInstanceState(state);
    }

    @Override
    public MetaDetail.Meta getMeta() {
        return MetaDetail.Meta.message;
    }

    //消息删除过后处理消息
    public void delMessage(final MessageMetaData.Entry entry, final int type) {
        final WeakReference<MessageMetaDetail> weakDetail = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //type==1时清理所有消息
                if (type == 1) {
                    MessageMetaDBHelper.deleteAllMessage();
                } else {
                    //删除该条消息
                    if (null != entry) {
                        MessageMetaDBHelper.deleteMsg(entry.uid);
                    }
                }
                //通知UI线程更新
                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageMetaDetail detail = weakDetail.get();
                        if (detail == null) {
                            return;
                        }
                        if (com.tormelin.frame.Utils.isActivityDestroyed(detail.activity)) {
                            return;
                        }

                        detail.handleOnMessageDeleted(entry,type);
                    }
                });
            }
        });
    }

    @UiThread
    private void handleOnMessageDeleted(MessageMetaData.Entry entry, int type){
        if (list == null) {
            return;
        }
        if (adapter== null) {
            return;
        }
        //type==1时清理所有消息
        if (type == 1) {
            list.clear();
        } else {
            if (entry != null){
                list.remove(entry);
            }
        }
        adapter.setList(list);

        showEmptyView();
    }

    @Override
    public void skinChanged() {
        super.skinChanged();
    }

    @Override
    public void onCreate(Bundle state) {
        // initData must run before initView, because initView binds the adapter that initData
        // creates and starts the first load.
        super.onCreate(state);

        initData();
        initView();
    }

    @Override
    public View getView() {
        // Null until onCreate has run initView.
        return panelMetaDetail;
    }

    @Override
    public void destroy() {
        // Cancels pending requests on the base class's HttpHelper and releases the image loader;
        // the field is then nulled, so a second destroy skips this block.
        super.destroy();
        if (null != httpHelper) {
            httpHelper.cancelAll();
        }
        if (mDrawablePullover != null) {
            mDrawablePullover.releaseHolderCache();
            mDrawablePullover.releaseResource();
            mDrawablePullover.destroy();
            mDrawablePullover = null;
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resumeFromPause() {
        // Reloads the list from the database on each resume that follows a pause; fromCreate is
        // false so the one-time auto-open in onChapterListLoad is not repeated.
        getChatListAndShow(false);
    }

    private void initData() {
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();
        pageInfo = new BaseNdData.Pagination();
        // Paging starts at page 1.
        pageInfo.pageIndex = 1;
        adapter = new MessageAdapter(activity);
        holder = null;

        // This flag is what finish returns under KEY_CODE_NEED_NOTIFY.
        isBackNeedNotify = false;
    }

    private void initView() {
        // Reuses the usergrade_type_2 layout: hides its title and the RefreshGroup error view, and
        // removes list dividers, selector highlight and fading edges.
        panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_2, null);
        refreshGroup = (RefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup);
        refreshGroup.setMode(0);
        refreshGroup.hideErrorView();
        View titleView = panelMetaDetail.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        listView = (ListView) panelMetaDetail.findViewById(R.id.lv_more);
        listView.setFastScrollEnabled(true);
        listView.setSelector(activity.getResources().getDrawable(R.color.transparent));
        listView.setDivider(activity.getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);
        listView.setFooterDividersEnabled(true);
        // The cast requires lv_more's layout params in this layout to be FrameLayout params,
        // otherwise it throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();
        lp.gravity = Gravity.TOP;
        lp.topMargin = 0;
        listView.setLayoutParams(lp);
        listView.setAdapter(adapter);

        // First load, with fromCreate true.
        getChatListAndShow(true);
    }

    /**
     * 得到更多消息数据
     */
    private void getChatListAndShow(final boolean fromCreate) {

        // Reads the conversation list off the UI thread and passes it to onChapterListLoad on the
        // UI thread, with the same weak-reference and destroyed-activity guard as delMessage.
        final WeakReference<MessageMetaDetail> weakDetail = new WeakReference<>(this);
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<MessageMetaData.Entry> mainList = MessageMetaDBHelper.getMainList();
                FrameConst.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageMetaDetail detail = weakDetail.get();
                        if (detail == null) {
                            return;
                        }
                        if (com.tormelin.frame.Utils.isActivityDestroyed(detail.activity)) {
                            return;
                        }

                        detail.onChapterListLoad(mainList, fromCreate);
                    }
                });
            }
        });

    }

    /**
     * 处理得到的消息列表
     */
    private void onChapterListLoad(List<MessageMetaData.Entry> list, boolean fromCreate) {
        // A null result clears the field but leaves the adapter and the empty view as they were.
        this.list = list;
        if (list != null) {
            synchronized (adapter) {
                adapter.setList(list);

                //展示View
                showEmptyView();
            }

            // Only on the first load, the first entry whose uid equals the fixed string below and
            // that has unread messages is opened directly through goToDetail.
            if (fromCreate) {
                for (MessageMetaData.Entry entry : list) {
                    if (TextUtils.equals(entry.uid, "37535164") && entry.noRead > 0) {
                        goToDetail(entry);
                        break;
                    }
                }
            }
        }

        // The ban list is fetched after every load, whether or not the list was null.
        loadBlankList();
    }

    /**
     * 获取黑名单列表
     */
    private void loadBlankList() {
        // Protocol 41004 builds the URL and is also the request tag.
        String buildUrl = UrlBuilder2.buildUrl(41004);
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.GetBanUserListResponse.class);
        builder.setTag(41004);
        builder.setUrl(buildUrl);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.GetBanUserListResponse>() {
            @Override
            public void onPulled(@Nullable ProtocolData.GetBanUserListResponse ndData) {
                // Only resultState 10000 writes the ban list, on the executor; a null response or
                // an error leaves the database untouched.
                if (null == ndData) return;
                if (ndData.resultState == 10000) {
                    ExecutorUtil.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            MessageMetaDBHelper.resetAllBlank(ndData.userList);
                        }
                    });
                }
            }

            @Override
            public void onError(int tag, @Nullable Throwable error) {

            }
        });
        builder.get();
    }

    private void showEmptyView() {
        // Null and empty are treated alike: the list is hidden and meta_message_none is shown in
        // the RefreshGroup error view. The error view is hidden only when listView exists.
        if (null == list || list.isEmpty()) {
            //无数据
            if (null != listView) {
                listView.setVisibility(View.GONE);
            }
            if (null != refreshGroup) {
                refreshGroup.setErrorMessage(activity.getString(R.string.meta_message_none));
                refreshGroup.showErrorView();
            }
        } else {
            if (null != listView) {
                listView.setVisibility(View.VISIBLE);
                if (null != refreshGroup) {
                    refreshGroup.hideErrorView();
                }
            }
        }
    }

    /**
     * Same launch as the tap handler, without the click check, badge hiding or read-state write;
     * if no session can be loaded, nothing is started.
     */
    private void goToDetail(MessageMetaData.Entry entry) {
        Intent intent = new Intent(activity, SamsDetailActivity.class);
        entry.noRead = -1;
        intent.putExtra("message_user", entry);
        if (SessionManage.sessionInfo == null) {
            UserSessionInfo sessionInfo = new UserSessionInfoDao(0).loadSessionInfo();
            SessionManage.applySession(sessionInfo);
        }

        UserSessionInfo sessionInfo = SessionManage.sessionInfo;
        if (sessionInfo != null) {
            String userId = "" + sessionInfo.getUserId();
            String nickname = sessionInfo.nickName;
            String avatarUrl = sessionInfo.getHeadUrl();
            intent.putExtra(KEY_CODE_USER_ID, userId);
            intent.putExtra(KEY_CODE_NICKNAME, nickname);
            intent.putExtra(KEY_CODE_AVATAR_URL, avatarUrl);
            activity.startActivityForResult(intent, KEY_CODE_DETAIL);
        }
    }

    @Override
    public void finish() {
        // Hands the page's Meta and the notify flag back to the host's caller with RESULT_OK
        // before the base finish releases the image holder cache.
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("meta", getMeta());
            intent.putExtra(KEY_CODE_NEED_NOTIFY, isBackNeedNotify);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
