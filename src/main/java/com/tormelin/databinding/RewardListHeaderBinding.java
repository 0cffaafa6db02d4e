/*
 * Gives typed access to the six required child views of the reward list header layout and to its
 * LinearLayout root. Both inflate overloads inflate detached, attach afterwards if asked, and hand
 * the root to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding always has every
 * field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class RewardListHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView bookImg;

    @NonNull
    public final LinearLayout bookInfo;

    @NonNull
    public final TextView bookName;

    @NonNull
    public final TextView nextReward;

    @NonNull
    public final TextView weekRank;

    @NonNull
    public final TextView weekReward;

    /**
     * Performs no checks of its own; bind is what guarantees every argument is non-null.
     */
    public RewardListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookImg,
            @NonNull LinearLayout bookInfo, @NonNull TextView bookName,
            @NonNull TextView nextReward, @NonNull TextView weekRank,
            @NonNull TextView weekReward) {
        this.rootView = rootView;
        this.bookImg = bookImg;
        this.bookInfo = bookInfo;
        this.bookName = bookName;
        this.nextReward = nextReward;
        this.weekRank = weekRank;
        this.weekReward = weekReward;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is then called on it; otherwise
     * parent only supplies the root's layout params.
     */
    @NonNull
    public static RewardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardListHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // The root is cast only once, in the return, so a root that is not a LinearLayout throws
        // ClassCastException there, after all six lookups pass.
        missingId: {
            id = R.id.book_img;
            ImageView bookImg = ViewBindings.findChildViewById(rootView, id);
            if (bookImg == null) {
                break missingId;
            }

            id = R.id.book_info;
            LinearLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
            if (bookInfo == null) {
                break missingId;
            }

            id = R.id.book_name;
            TextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = R.id.next_reward;
            TextView nextReward = ViewBindings.findChildViewById(rootView, id);
            if (nextReward == null) {
                break missingId;
            }

            id = R.id.week_rank;
            TextView weekRank = ViewBindings.findChildViewById(rootView, id);
            if (weekRank == null) {
                break missingId;
            }

            id = R.id.week_reward;
            TextView weekReward = ViewBindings.findChildViewById(rootView, id);
            if (weekReward == null) {
                break missingId;
            }

            // Builds the binding only after every lookup returned a view.
            return new RewardListHeaderBinding((LinearLayout) rootView, bookImg, bookInfo, bookName,
                nextReward, weekRank, weekReward);
        }
        // id is the one whose lookup returned null; for example, with next_reward absent,
        // book_img, book_info and book_name were found and the message names next_reward.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
