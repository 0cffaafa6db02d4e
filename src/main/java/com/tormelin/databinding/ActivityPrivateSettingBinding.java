/*
 * Binds the activity_private_setting layout. The inflate overloads build the tree and hand its
 * root to bind, which requires the my_comment, navigationBar and recent_read children and a
 * LinearLayout root, then stores all four in final fields. A missing child stops binding with an
 * exception naming its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityPrivateSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView myComment;
    @NonNull
    public final NavigationBar navigationBar;
    @NonNull
    public final ImageView recentRead;
    public ActivityPrivateSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView myComment,
                                          @NonNull NavigationBar navigationBar,
                                          @NonNull ImageView recentRead) {
        this.rootView = rootView;
        this.myComment = myComment;
        this.navigationBar = navigationBar;
        this.recentRead = recentRead;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivateSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only so layout parameters can be created for the root. If
     * attachToParent is true, parent must not be null, or addView throws.
     */
    @NonNull
    public static ActivityPrivateSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_private_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivateSettingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order my_comment, navigationBar, recent_read, and id keeps the last
        // one tried, so the error names the first missing view. For example, with my_comment
        // present and navigationBar absent, the message ends with the navigationBar resource name.
        missingId: {
            id = R.id.my_comment;
            ImageView myComment = ViewBindings.findChildViewById(rootView, id);
            if (myComment == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.recent_read;
            ImageView recentRead = ViewBindings.findChildViewById(rootView, id);
            if (recentRead == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all three lookups succeed. A root of
            // another type therefore throws ClassCastException rather than the missing-ID
            // exception.
            return new ActivityPrivateSettingBinding((LinearLayout) rootView, myComment, navigationBar,
                    recentRead);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
