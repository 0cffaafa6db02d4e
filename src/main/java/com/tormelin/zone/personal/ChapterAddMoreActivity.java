/*
 * Shows a paged list of reward entries for one book, fetched from endpoint 400061 by book id, page
 * index and a page size of 20. onCreate reads the book id from the launch intent and inflates the
 * layout, which makes onContentChanged bind the views. It then wires pull-to-refresh and load-more
 * to readAddMoreList and requests page 1. Each response comes back through a weakly referenced
 * callback into handleOn40061Result, which replaces the list on page 1 and appends on later pages.
 * It also keeps the server's page index in listPi and the rules in mRule for the explain dialog.
 * When the reward screen returns RESULT_OK, page 1 is reloaded and RESULT_OK is passed on to this
 * activity's caller.
 */
package com.tormelin.zone.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.bookread.text.DeatilRewardActivity;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@TrackExpose(pageId = "100496")
public class ChapterAddMoreActivity extends BaseActivity {
    /**
     * Used both when launching this activity from start and when launching the reward screen, so
     * onActivityResult only reacts to results that carry this code.
     */
    public static final int REQUEST_CODE = 333;
    public static String sBOOKID_KEY = "bookid";
    /**
     * Stays empty when the intent has no book id; onCreate then returns before setContentView.
     */
    private String mBbookId = "";
    NavigationBar navigationBar;
    RecyclerView lv_add_more_List;
    TextView send_add;
    private ImageView none_data;
    private SmartRefreshLayout refreshGroup;
    private final int DEFAUTPI = 1;
    private final int PAGESIZE = 20;
    /**
     * Holds the page index reported by the last successful response, not the one requested;
     * load-more asks for listPi + 1.
     */
    private int listPi = DEFAUTPI;
    private TextView tv_total_num,tv_more_rule,tv_more_info;
    ProtocolData.Response_400061  currentNdData;
    ArrayList<ProtocolData.RuleCommon> mRule;
    AddMoreAdapter adapter;


    public static void requestAddMoreList(final ChapterAddMoreActivity activity, int page) {
        activity.readAddMoreList(page);
    }

    /**
     * The only success case is a non-null response with resultState 10000; anything else stops the
     * refresh indicators and shows errMsg if there is one.
     */
    private void handleOn40061Result(ProtocolData.Response_400061 ndData) {
        if(ndData != null && (ndData.resultState == 10000)){
            // Load-more stays enabled while pages remain: pageIndex 2 of pageNum 3 keeps it on,
            // and pageIndex 3 of 3 turns it off.
            this.listPi = ndData.pagination.pageIndex;
            currentNdData = ndData;
            // 分页控制
            refreshGroup.setEnableLoadMore((listPi < ndData.pagination.pageNum));
            //第几頁
            if(listPi != DEFAUTPI){
                //有的话追加
                 adapter.addDataArray(ndData.bookUserRewardInfo);
            }else{
                //从新累计
                adapter.setDataArray(ndData.bookUserRewardInfo);
                //更新数据
                setNumHightLight2(tv_more_rule,String.valueOf(currentNdData.addUpdateCount),getString(R.string.bonusChap_count_info1),String.valueOf(currentNdData.addUpdateLimit));
                // The header (count line, total and remark) is refreshed only from a page-1
                // response, because later pages only add rows.
                tv_total_num.setText(String.valueOf(currentNdData.rewardMoney));
                boolean isInfo = StringUtil.isEmpty(currentNdData.remark);
                tv_more_info.setVisibility(!isInfo?View.VISIBLE:View.GONE);
                if(!isInfo){
                    tv_more_info.setText(currentNdData.remark);
                }

            }
            // Only the indicator that matches the page is stopped: page 1 comes from the initial
            // load or a pull-to-refresh, and later pages come from load-more.
            if(listPi <= DEFAUTPI){
                refreshGroup.finishRefresh();
            }else{
                refreshGroup.finishLoadMore();
            }

            mRule = ndData.rule;
            hideWaiting();
           // Checked after the adapter update, so the empty image reflects the whole list and not
           // just this page.
           if(adapter.getItemCount() < 1) {
               none_data.setVisibility(View.VISIBLE);
           } else {
               none_data.setVisibility(View.GONE);
           }
        }else{
            // Both indicators are stopped because a failed response does not say which gesture
            // started the request.
            if(refreshGroup != null){
                refreshGroup.finishLoadMore();
                refreshGroup.finishRefresh();
            }
            hideWaiting();
            // Network errors arrive here as null, so they show no toast.
            if (ndData != null && !StringUtil.isEmpty(ndData.errMsg)) {
                ToastHelper.showToast(ndData.errMsg);
            }
        }
    }

    public static void dispatchOn40061Result( final ChapterAddMoreActivity activity, ProtocolData.Response_400061 ndData) {
        activity.handleOn40061Result(ndData);
    }

    /**
     * Each call sends a new GET; results are applied in whatever order the callbacks arrive.
     */
    private void readAddMoreList(int pi) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId",mBbookId);
        netWriter.append("pi",pi);
        netWriter.append("ps",PAGESIZE);
        String url = netWriter.url(400061);
        // The callback holds the activity only weakly, so a pending request does not keep a closed
        // screen alive; results for a destroyed activity are dropped.
        final WeakReference<ChapterAddMoreActivity> weakReference = new WeakReference<>(this);
        HttpHelper.Builder<ProtocolData.Response_400061> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_400061.class);
        builder.setUrl(url);
        builder.setTag(400061);
        builder.setForcePull(true);

        builder.setCallback(new HttpCallback<ProtocolData.Response_400061>() {
            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                final ChapterAddMoreActivity activity = weakReference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                // Maps transport errors to a null response so the handler takes its failure
                // branch.
                dispatchOn40061Result(activity, null);
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_400061 response) {
                final ChapterAddMoreActivity activity = weakReference.get();
                if (Utils.isActivityDestroyed(activity)) {
                    return;
                }
                // Exceptions thrown while the views are updated are caught and discarded here.
                try {
                    dispatchOn40061Result(activity, response);
                } catch (Exception e) {
                }
            }
        });
        builder.get();
    }

    public static void start(Activity activity, String bookid) {
        Intent intent = new Intent(activity, ChapterAddMoreActivity.class);
        intent.putExtra(sBOOKID_KEY, bookid);
        // Started for a result so that this screen's RESULT_OK, set after a reward, reaches the
        // caller.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a reward is sent, the list is reloaded from page 1 so that the totals and the new
        // entry appear. RESULT_OK is then recorded for this screen's own caller.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            readAddMoreList(1);
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setTitleColorRes(R.color.white);
        navigationBar.setBackgroundResource(R.color.add_more_chapter_headbg);
        navigationBar.setUpLeftBg(R.drawable.btn_topbar_back_selector_light);
        navigationBar.setRightVisible(true);
        navigationBar.setRightText(getString(R.string.title_explain));
        navigationBar.setRightEnable(true);
        navigationBar.setUpRightViewTextColor(getResources().getColor(R.color.white));
        navigationBar.setUpRightListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Before the first successful response, mRule is null and a tap only records the
                // click.
                if(mRule != null && mRule.size() > 0){
                    ChapterAddMoreDialog chapterAddMoreDialog = new ChapterAddMoreDialog(ChapterAddMoreActivity.this,mRule);
                    // The dialog is not shown if the activity is already finishing or destroyed.
                    if (!isFinishing() && !isDestroyed()) {
                        chapterAddMoreDialog.show();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lv_add_more_List = findViewById(R.id.lv_add_more_List);
        send_add = findViewById(R.id.send_add);
        none_data = findViewById(R.id.none_data);
        refreshGroup = findViewById(R.id.refresh_group);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_more_rule = findViewById(R.id.tv_more_rule);
        tv_more_info = findViewById(R.id.tv_more_info);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(sBOOKID_KEY)){
            mBbookId = bundle.getString(sBOOKID_KEY);
        }
        // Without a book id, the layout is never set, the views and adapter stay null, and no
        // request is made.
        if(TextUtils.isEmpty(mBbookId))
            return;

        setContentView(R.layout.activity_chapter_add_more);
        refreshGroup.setEnableRefresh(true);
        refreshGroup.setEnableLoadMore(true);
        refreshGroup.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestAddMoreList(ChapterAddMoreActivity.this, DEFAUTPI);
            }
        });
        refreshGroup.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one the server confirmed.
                requestAddMoreList(ChapterAddMoreActivity.this, ChapterAddMoreActivity.this.listPi + 1);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL, false){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Makes rows fill the list's width by default, instead of the default params of
                // LinearLayoutManager.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        lv_add_more_List.setLayoutManager(linearLayoutManager);
        lv_add_more_List.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row gets 7dp below it and 13dp on each side; only the first row also gets
                // 7dp above, so the gap between rows stays 7dp.
                outRect.bottom = com.tormelin.mainutil.tutil.Utils.dpToPxInt(7.0F);
                outRect.left = Utils.dpToPx(ApplicationInit.appContext, 13.0F);
                outRect.right = Utils.dpToPx(ApplicationInit.appContext, 13.0F);
                int pos = parent.getChildAdapterPosition(view);
                outRect.top = pos == 0?Utils.dpToPx(ApplicationInit.appContext, 7.0F):0;
            }
        });
        adapter = new AddMoreAdapter(this);
        lv_add_more_List.setAdapter(adapter);
        // Runs after the adapter is set, because the result handler writes into the adapter.
        readAddMoreList(DEFAUTPI);
        send_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Passes REQUEST_CODE so that onActivityResult reloads the list when the reward
                // screen returns RESULT_OK.
                DeatilRewardActivity.launch(ChapterAddMoreActivity.this,mBbookId,REQUEST_CODE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean isUseDarkStatueBarForDefault() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // 高亮格式化文本中的数字（数字为 0 时不高亮）
    public void setNumHightLight(TextView textView, String msg, String strFormat) {
        // Formats msg into strFormat and colours the first place msg occurs in the result. For
        // example, msg "5" is coloured wherever "5" first appears. When msg is "0", or does not
        // occur in the text, the plain text is shown.
        String tagert = FormatStringUtils.format(strFormat,new Object[]{msg});
        int msg_length = msg.length();
        int index = tagert.indexOf(msg);
        if (index != -1 && !msg.trim().equals("0")) {
            SpannableString ss = new SpannableString(tagert);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.add_more_chapter_num));
            ss.setSpan(foregroundColorSpan, index, index + msg_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } else {
            textView.setText(tagert);
        }
    }


    /**
     * Like setNumHightLight, but the format takes two values and only the first is coloured, even
     * when it is zero; the second value (msg1) is left plain.
     */
    public void setNumHightLight2(TextView textView, String msg, String strFormat,String msg1) {
        String tagert = FormatStringUtils.format(strFormat,new Object[]{msg,msg1});
        int msg_length = msg.length();
        int index = tagert.indexOf(msg);
        if (index != -1) {
            SpannableString ss = new SpannableString(tagert);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.add_more_detail_num));
            ss.setSpan(foregroundColorSpan, index, index + msg_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } else {
            textView.setText(tagert);
        }
    }

    /**
     * Rows are the server's reward entries; page 1 replaces the data and later pages are appended
     * by handleOn40061Result.
     */
    public class AddMoreAdapter extends AbsRecycleViewAdapter<ProtocolData.BookUserReward, AddMoreAdapter.ViewHolder> {

        public AddMoreAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflate(R.layout.item_add_more));
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookUserReward>{
            private UserHeadView userHead;
            private TextView tv_userName;
            private ImageView iv_giftImg;
            private TextView tv_add_num;
            private TextView tv_time;
            public ViewHolder(View convertView) {
                super(convertView, 0);
                userHead = convertView.findViewById(R.id.user_head);
                tv_userName = convertView.findViewById(R.id.tv_userName);
                iv_giftImg = convertView.findViewById(R.id.iv_giftImg);
                tv_add_num = convertView.findViewById(R.id.tv_add_num);
                tv_time = convertView.findViewById(R.id.tv_time);
            }

            @Override
            public void bindData(ProtocolData.BookUserReward data, int pos) {
                userHead.setHeadUrl(data.headImg);
                userHead.setVip(data.isVip,data.headFrame);
                // The gift image is hidden for every row.
                iv_giftImg.setVisibility(View.GONE);
                // Uses the outer activity's highlighter, so a zero amount is shown without colour.
                setNumHightLight(tv_add_num,String.valueOf(data.money),AddMoreAdapter.this.context.getResources().getString(R.string.bonusChap_count_info2));
                tv_userName.setText(data.nick);
                try {
                    // Shows the reward time as HH:mm; if reformatting throws, the raw time string
                    // is shown instead.
                    tv_time.setText(com.tormelin.mainutil.tutil.Utils.reformatDate(data.rewardTime, "HH:mm"));
                } catch (Exception e) {
                    tv_time.setText(data.rewardTime);
                }

            }
        }

    }
}
