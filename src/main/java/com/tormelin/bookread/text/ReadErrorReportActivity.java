/*
 * Collects an error report for one chapter. start packs the book id, book name, chapter index and
 * chapter name into the Intent, and onCreate reads them back and shows both names. The user picks
 * exactly one of eight error types and may add a comment; commit sends the selected type's
 * displayed text and the comment through BookChapterErrorReporter. A waiting indicator covers the
 * request. On result state 10000 a thanks toast is shown and the activity finishes; otherwise the
 * server's message is shown.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.BookChapterErrorReporter;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExpose;

@TrackExpose(pageId = "100571")
public class ReadErrorReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by start and onCreate.
     */
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_BOOK_NAME = "bookName";
    public static final String EXTRA_CHAPTER_INDEX = "chapterIndex";
    public static final String EXTRA_CHAPTER_NAME = "chapterName";

    public BookChapterErrorReporter errorReporter;

    public String bookId;
    public String bookName;
    public int chapterIndex;
    public String chapterName;

    public NavigationBar navigationBar;
    public TextView bookNameView;
    public TextView chapterNameView;
    public TextView commentView;
    public TextView commitView;
    public TextView[] typeViews;

    public static void start(Activity activity,String bookId,String bookName,int chapterIndex,String chapterName){
        Intent intent = new Intent(activity,ReadErrorReportActivity.class);
        intent.putExtra(EXTRA_BOOK_ID,bookId);
        intent.putExtra(EXTRA_BOOK_NAME,bookName);
        intent.putExtra(EXTRA_CHAPTER_INDEX,chapterIndex);
        intent.putExtra(EXTRA_CHAPTER_NAME,chapterName);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_error_report);
        errorReporter = new BookChapterErrorReporter();

        // Views must be found before the navigation bar listener and bindTitles use them.
        initView();

        bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        // Falls back to chapter index 0 when the extra is missing.
        chapterIndex = getIntent().getIntExtra(EXTRA_CHAPTER_INDEX,0);
        chapterName = getIntent().getStringExtra(EXTRA_CHAPTER_NAME);

        navigationBar.setUpLeftListener(v -> {
            Utils.refreshView(commentView);
            finish();
        });

        bindTitles();
    }

    private void initView(){
        navigationBar = findViewById(R.id.topBar);
        bookNameView = findViewById(R.id.bookName);
        chapterNameView = findViewById(R.id.chapterName);
        commentView = findViewById(R.id.comment);
        commitView = findViewById(R.id.commit);
        ViewHelper.setCornerRadius(commitView, Utils.dpToPxCtx(3.0F));

        // Type views come from ids error_report_type_1 to error_report_type_8, looked up by name;
        // each must exist, since a click listener is set on every one without a null check.
        typeViews = new TextView[8];
        for (int i=0;i<typeViews.length;i++){
            typeViews[i] = findViewById(getResources().getIdentifier(
                    "error_report_type_"+(i+1),"id",getPackageName())
            );
            typeViews[i].setOnClickListener(this);
        }
        commitView.setOnClickListener(this);
    }

    public final void bindTitles(){
        bookNameView.setText(bookName);
        chapterNameView.setText(chapterName);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless isClickAllowed accepts this view's hash code with a 1000
        // window.
        if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) return;
        if (v == commitView) {
            submitReport();
            return;
        }

        // Works as a single choice: tapping the third type selects typeViews[2] and clears the
        // other seven. Commit is enabled once a type is picked and is never disabled again here.
        boolean hasSelected = false;
        for (TextView typeView : typeViews) {
            boolean isSelected = typeView == v;
            if (isSelected) hasSelected = true;
            typeView.setSelected(isSelected);
        }
        if (hasSelected){
            commitView.setEnabled(true);
        }
    }

    public final void submitReport(){
        String type = "";
        // Takes the displayed text of the selected view as the type; with no selection the type
        // stays empty and the method returns without sending.
        for (TextView typeView : typeViews) {
            if (typeView.isSelected()){
                type = typeView.getText().toString();
            }
        }
        if (StringUtil.isEmpty(type)) return;
        String content = commentView.getText().toString();
        showWaiting(0);
        errorReporter.report(
                bookId, chapterIndex, type, content, new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onError(int i, @Nullable Throwable throwable) {
                        hideWaiting();
                        // The error code itself is shown as the toast text.
                        ToastHelper.showToast(String.valueOf(i));
                    }

                    @Override
                    public void onPulled(ProtocolData.BaseResponse baseResponse) {
                        hideWaiting();
                        if (baseResponse == null) return;
                        if (baseResponse.resultState == 10000){
                            ToastHelper.showToast(ResourceExtractor.getString(R.string.thanks_to_feedback));
                            finish();
                        } else {
                            ToastHelper.showToast(baseResponse.errMsg);
                        }
                    }
                }
        );
    }

    public static TextView getCommentView(ReadErrorReportActivity readErrorReportActivity){
        return readErrorReportActivity.commentView;
    }
}
