/*
 * Builds and shows a two-button Android dialog whose title, content and button labels come either
 * from literal strings or from string resource ids, with a literal string winning when it is not
 * empty. onCreate calls setupViews, which inflates the dialogutil layout and hands its content
 * stub to ToastDialog.DialogViewHolder for text binding and click handling. The holder's button
 * clicks go to the listener field, and its close signal dismisses this Dialog. nonCancelable is
 * read only inside setupViews, so it must be set before the dialog is created; listener is read at
 * click time and can be set later.
 */
package com.tormelin.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

@Deprecated
public class DialogUtil extends Dialog {
    public Context context;
    public int titleResId;
    public String title;
    public String content;
    public int contentResId;
    public String button2Text;
    public int button2ResId;
    public String button1Text;
    public int button1ResId;
    public boolean nonCancelable;


    /**
     * @param context 上下文
     * @param button1ResId => 按钮1StringID
     * @param button2ResId => 按钮2StringID
     */
    public DialogUtil(Context context, int button1ResId, int button2ResId) {
        // Title and content ids are passed as 0 here, so setupViews resolves ids of 0 through
        // ResourceExtractor for them.
        this(context, 0, 0, button1ResId, button2ResId);
    }

    /**
     * All resource id fields stay 0, so any string passed empty falls back to
     * ResourceExtractor.getString(0) in setupViews.
     */
    public DialogUtil(Context context, String title, String content, String button1Text, String button2Text) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title =title;
        this.content =content;
        this.button2Text = button2Text;
        this.button1Text = button1Text;
    }

    /**
     * @param context      上下文
     * @param titleResId   => 标题StringID, 没有使用 0
     * @param contentResId 内容StringID, 没有使用 0
     * @param button1ResId    按钮1StringID, 没有使用 0
     * @param button2ResId    按钮2StringID, 没有使用 0
     */
    public DialogUtil(Context context, int titleResId, int contentResId, int button1ResId, int button2ResId) {
        super(context, R.style.Dialog);
        this.context = context;
        this.titleResId = titleResId;
        this.contentResId = contentResId;
        this.button2ResId = button2ResId;
        this.button1ResId = button1ResId;
    }

    public interface ClickListenerInterface {
        void doButton1();
        void doButton2();
    }

    public void setupViews() {
        View view = AsyncRecycleViewHolder.createAsyncView(context, R.layout.dialogutil);
        setContentView(view);

        // The int argument selects the stub constructor, which ignores it; the holder binds views
        // inside the inflated content stub.
        ToastDialog.DialogViewHolder viewHolder = new ToastDialog.DialogViewHolder((AsyncViewStub)view.findViewById(R.id.content), 0);
        viewHolder.autoLoad = false;

        // Explicit strings take precedence over resource ids
        String title = StringUtil.isEmpty(this.title) ?  ResourceExtractor.getString(titleResId) : this.title;
        // Example: with content "Saved" and contentResId 5, "Saved" is shown; with an empty
        // content string, resource 5 is looked up instead.
        String content = StringUtil.isEmpty(this.content) ? ResourceExtractor.getString(contentResId) : this.content;
        String button1Text = StringUtil.isEmpty(this.button1Text) ? ResourceExtractor.getString(button1ResId) : this.button1Text;
        String button2Text = StringUtil.isEmpty(this.button2Text) ? ResourceExtractor.getString(button2ResId) : this.button2Text;
        viewHolder.setData2(new ToastDialog.DialogUtilData(title, content, button1Text, button2Text, nonCancelable));

        // The wrapper reads the listener field on each click, so setListener still takes effect
        // after the dialog is shown, and a null listener makes the click a no-op.
        viewHolder.setClickListener(new ClickListenerInterface() {
            @Override
            public void doButton1() {
                if (listener != null) {
                    listener.doButton1();
                }
            }

            @Override
            public void doButton2() {
                if (listener != null) {
                    listener.doButton2();
                }
            }
        });
        // Ties the holder's close notification to dismissing this Dialog, so a close from the
        // holder ends the whole window.
        viewHolder.closeListener = new DialogViewStubHolder.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        };

        // The window is 80% of the screen width, truncated to an int; for example, 1080 px gives
        // 864 px.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width =(int) (screenWidth * 0.8);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = width;
        dialogWindow.setAttributes(layoutParams);
        // The flag turns off both back-key and outside-touch dismissal.
        setCancelable(!nonCancelable);
        setCanceledOnTouchOutside(!nonCancelable);
    }

    /**
     * Takes effect only if called before onCreate, because setupViews reads the flag once when it
     * binds data and sets cancel behaviour.
     */
    public void setNonCancelable(boolean nonCancelable) {
        this.nonCancelable = nonCancelable;
    }

    public ClickListenerInterface listener;

    public void setListener(ClickListenerInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base Dialog setup runs first, so the window exists before setupViews sizes it.
        super.onCreate(savedInstanceState);
       setupViews();
    }

}
