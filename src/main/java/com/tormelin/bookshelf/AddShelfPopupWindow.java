/*
 * Builds the bottom popup menu for adding books to the shelf. It inflates the menu layout and
 * wires its taps through an inner holder that the DownUpPopupWindow base class binds to the
 * content view. Tapping the backdrop only closes the popup. One option hands the add-shelf request
 * to the hosting Changdu parent activity, and the other opens the local file browser. Every exit
 * path of every click handler reports the tapped view to the SensorsData auto-track helper,
 * including the early returns.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.SystemConst;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.CDWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddShelfPopupWindow extends DownUpPopupWindow<AddShelfPopupWindow.ViewHolderImpl> {

    /**
     * Passes null as the second base-class argument, because the content view comes from
     * createContentView rather than from the caller.
     */
    public AddShelfPopupWindow(Context context) {
        super(context, null);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.common_menu_bookshelf, null);
    }

    @Override
    public ViewHolderImpl createViewHolder() {
        return new ViewHolderImpl();
    }

    public class ViewHolderImpl implements DownUpPopupWindow.ViewHolder {

        @Override
        public void bind(View contentView) {
            // The root view lies behind the menu group, so a tap that reaches it simply closes the
            // popup.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View anchor) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
                }
            });
            ViewGroup contentGroup = contentView.findViewById(R.id.common_main);

            contentGroup.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View anchor) {
                    // The popup is dismissed before the throttle check, so it closes even when a
                    // repeated tap inside the throttle window is ignored.
                    dismiss();
                    if (!Utils.isClickAllowed(anchor.hashCode(), 2000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
                        return;
                    }

                    // mContext may wrap the activity. If no activity can be resolved, the tap does
                    // nothing beyond closing the popup.
                    Activity activity = AndroidCompatUtils.getActivity(mContext);
                    if (null == activity) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
                        return;
                    }

                    // Acts only when this activity is embedded in a Changdu parent; under any
                    // other host the tap just closes the popup.
                    Activity parent = activity.getParent();
                    if (null != parent && parent instanceof Changdu) {
                        ((Changdu) parent).handleAddShelfAction();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
                }
            });

            // 选择本地文本
            contentGroup.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View anchor) {
                    // Unlike the add-shelf option, the throttle check comes first here, so a
                    // rejected repeat tap leaves the popup open.
                    if (!Utils.isClickAllowed(anchor.hashCode(), 2000)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
                        return;
                    }

                    dismiss();

                    Intent i = new Intent(mContext, FileBrowser.class);
                    mContext.startActivity(i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
                }
            });

            Intent i = new Intent(mContext, CDWebViewActivity.class);
            i.putExtra("slide_to_exit", false);
            i.putExtra("layout_to_refresh_enable", false);
            i.putExtra("code_visit_url", SystemConst.lazyerCopy);
        }
    }
}
