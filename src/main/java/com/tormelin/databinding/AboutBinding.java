/*
 * Binds the views of the about layout: bind looks up 18 child views by id in a fixed order, and
 * the first one not found aborts binding with a NullPointerException naming its resource. The root
 * view itself is cast to ConstraintLayout and stored twice, as rootLayout and containerLayout.
 * inflate builds the layout without attaching it, optionally adds it to the parent, and then hands
 * the root to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.widgets.DraggingButton;
import com.tormelin.widgets.SpaceView;

public final class AboutBinding implements ViewBinding {
    /**
     * When built by bind, this and containerLayout are the same root view object.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout containerLayout;

    public final ImageView aboutLogo;

    public final SpaceView appScoreLine;

    public final View bgItem;

    public final TextView checkUpdateButton;

    public final SpaceView checkUpdateLine;

    public final TextView commentUs;

    public final DraggingButton dbQaTest;

    public final ImageView imgQrcode;

    public final NavigationBar navigationBar;

    public final ConstraintLayout panelAppScore;

    public final LinearLayout panelCheckUpdate;

    public final LinearLayout panelVersion;

    public final TextView tvVersion;

    public final Group updateGroup;

    public final View updateNotify;

    public final TextView versionLabel;

    public final SpaceView versionLine;

    public final View viewQaTest;

    /**
     * Stores the references as given with no null or id checks; bind is the path that verifies
     * each view exists.
     */
    public AboutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout containerLayout, @NonNull ImageView aboutLogo, @NonNull SpaceView appScoreLine, @NonNull View bgItem, @NonNull TextView checkUpdateButton, @NonNull SpaceView checkUpdateLine, @NonNull TextView commentUs, @NonNull DraggingButton dbQaTest, @NonNull ImageView imgQrcode, @NonNull NavigationBar navigationBar, @NonNull ConstraintLayout panelAppScore, @NonNull LinearLayout panelCheckUpdate, @NonNull LinearLayout panelVersion, @NonNull TextView tvVersion, @NonNull Group updateGroup, @NonNull View updateNotify, @NonNull TextView versionLabel, @NonNull SpaceView versionLine, @NonNull View viewQaTest) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.aboutLogo = aboutLogo;
        this.appScoreLine = appScoreLine;
        this.bgItem = bgItem;
        this.checkUpdateButton = checkUpdateButton;
        this.checkUpdateLine = checkUpdateLine;
        this.commentUs = commentUs;
        this.dbQaTest = dbQaTest;
        this.imgQrcode = imgQrcode;
        this.navigationBar = navigationBar;
        this.panelAppScore = panelAppScore;
        this.panelCheckUpdate = panelCheckUpdate;
        this.panelVersion = panelVersion;
        this.tvVersion = tvVersion;
        this.updateGroup = updateGroup;
        this.updateNotify = updateNotify;
        this.versionLabel = versionLabel;
        this.versionLine = versionLine;
        this.viewQaTest = viewQaTest;
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break it still names the view that was
        // missing.
        int id;
        // Labelled block: any break skips the return and falls through to the throw after the
        // block.
        missingId: {
            // The root is cast rather than looked up, so a layout whose root is not a
            // ConstraintLayout fails here with ClassCastException before any id check.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.about_logo;
            // findChildViewById searches below rootView by id and yields null when nothing
            // matches; the checks run in field order, so with several views missing only the
            // first, about_logo before any later one, is reported.
            ImageView aboutLogo = ViewBindings.findChildViewById(rootView, id);
            if (aboutLogo == null) {
                break missingId;
            }

            id = R.id.app_score_line;
            // The generic lookup takes its result type from the variable, so a view of another
            // class under this id fails with ClassCastException here rather than returning null.
            SpaceView appScoreLine = ViewBindings.findChildViewById(rootView, id);
            if (appScoreLine == null) {
                break missingId;
            }

            id = R.id.bg_item;
            View bgItem = ViewBindings.findChildViewById(rootView, id);
            if (bgItem == null) {
                break missingId;
            }

            id = R.id.check_update_button;
            TextView checkUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdateButton == null) {
                break missingId;
            }

            id = R.id.check_update_line;
            SpaceView checkUpdateLine = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdateLine == null) {
                break missingId;
            }

            id = R.id.comment_us;
            TextView commentUs = ViewBindings.findChildViewById(rootView, id);
            if (commentUs == null) {
                break missingId;
            }

            id = R.id.db_qa_test;
            DraggingButton dbQaTest = ViewBindings.findChildViewById(rootView, id);
            if (dbQaTest == null) {
                break missingId;
            }

            id = R.id.img_qrcode;
            ImageView imgQrcode = ViewBindings.findChildViewById(rootView, id);
            if (imgQrcode == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.panel_app_score;
            ConstraintLayout panelAppScore = ViewBindings.findChildViewById(rootView, id);
            if (panelAppScore == null) {
                break missingId;
            }

            id = R.id.panel_check_update;
            LinearLayout panelCheckUpdate = ViewBindings.findChildViewById(rootView, id);
            if (panelCheckUpdate == null) {
                break missingId;
            }

            id = R.id.panel_version;
            LinearLayout panelVersion = ViewBindings.findChildViewById(rootView, id);
            if (panelVersion == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.update_group;
            Group updateGroup = ViewBindings.findChildViewById(rootView, id);
            if (updateGroup == null) {
                break missingId;
            }

            id = R.id.update_notify;
            View updateNotify = ViewBindings.findChildViewById(rootView, id);
            if (updateNotify == null) {
                break missingId;
            }

            id = R.id.version_label;
            TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
            if (versionLabel == null) {
                break missingId;
            }

            id = R.id.version_line;
            SpaceView versionLine = ViewBindings.findChildViewById(rootView, id);
            if (versionLine == null) {
                break missingId;
            }

            id = R.id.view_qa_test;
            View viewQaTest = ViewBindings.findChildViewById(rootView, id);
            if (viewQaTest == null) {
                break missingId;
            }

            // Reached only when all 18 lookups returned a view; the root is cast again here,
            // giving the same object as containerLayout.
            return new AboutBinding((ConstraintLayout) rootView, containerLayout, aboutLogo,
                    appScoreLine, bgItem, checkUpdateButton, checkUpdateLine, commentUs, dbQaTest,
                    imgQrcode, navigationBar, panelAppScore, panelCheckUpdate, panelVersion, tvVersion,
                    updateGroup, updateNotify, versionLabel, versionLine, viewQaTest);
        }
        // getResourceName turns the saved id into a full resource name, so a missing update_group
        // is reported by a name ending in id/update_group.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching; with no parent, the root's own
        // layout_ attributes from the XML are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Always passes false so inflate returns the layout's root rather than the parent, which
        // is what bind needs; attaching is done by hand afterwards, while a given parent still
        // supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same object as getRootLayout.
        return rootLayout;
    }
}
