package com.tormelin.comment;

import com.tormelin.R;

import java.util.ArrayList;
import java.util.List;

/** One entry of a comment's action pop-up: 0 like, 2 reply, 3 cancel the like, 5 dislike. */
public class UserAction {
    public final int type;
    public final int iconRes;
    public final int text;

    public UserAction(int type, int iconRes, int text) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
    }

    /** The actions of the given types, in that order; unknown types are left out. */
    public static List<UserAction> createActions(int... types) {
        List<UserAction> actions = new ArrayList<>();
        for (int type : types) {
            switch (type) {
                case 0:
                    actions.add(new UserAction(type, R.drawable.zan_selector, R.string.vote_up));
                    break;
                case 2:
                    actions.add(new UserAction(type, R.drawable.quick_comment, R.string.user_do_reply_pattern));
                    break;
                case 3:
                    actions.add(new UserAction(type, R.drawable.zan_selector, R.string.cancel));
                    break;
                case 5:
                    actions.add(new UserAction(type, R.drawable.quick_unlike, R.string.to_block));
                    break;
                default:
                    break;
            }
        }
        return actions;
    }
}
