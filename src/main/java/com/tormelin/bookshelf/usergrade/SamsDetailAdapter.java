/*
 * Lists the messages of one conversation in a ListView. Each entry is sorted into one of six view
 * types by the message type of its parsed msgTrans. A Holder inflates either a shared row shell
 * with a type-specific content layout, or a bare note row. Binding fills the time, avatars and
 * resend button, then the type's own views. Rating messages are editable, and their choices and
 * comment text are written back into the entry's MsgTransform and tags, after which the
 * content-change listener is told. Several of the public listeners are attached when a row is
 * created, so they must be set before the first getView.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.analytics.Exposable;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a conversation: the other user's on the left, mine on the right (with a resend
 * button when sending failed), notes of the service in the middle. The content views carry their
 * message as tag for the activity's listeners.
 */
public class SamsDetailAdapter extends AbstractAdapter<MessageMetaData.Entry> {
    /**
     * View type ids returned by getItemViewType; they must stay within 0 to 5 because
     * getViewTypeCount reports 6.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_BOOK = 2;
    public static final int TYPE_VOTE = 3;
    public static final int TYPE_RATE = 4;
    public static final int TYPE_NOTE = 5;

    public interface OnMessageContentChangeListener {
        void onContentChanged(MessageMetaData.Entry entry);
    }

    /**
     * Some are read when a row is built (item, long-click, avatar, resend) and others when it is
     * bound (picture, evaluate, focus, and item again for the vote buttons). Rows built earlier
     * keep the listeners they got then.
     */
    public View.OnClickListener resendListener, evaluateListener, pictureClickListener, itemClickListener, avatarClickListener;
    public View.OnLongClickListener longClickListener;
    public View.OnFocusChangeListener focusChangeListener;
    public OnMessageContentChangeListener contentChangeListener;
    /**
     * When set, its avatar and VIP frame replace those of every incoming message; when null, each
     * entry uses its own.
     */
    public MessageMetaData.Entry userEntry;

    public SamsDetailAdapter(Context context) {
        super(context, null);
    }

    /** Reports a message's click, or its exposure, with its tracking data. */
    public static void markClicked(View view, MessageMetaData.Entry entry, boolean isExposure) {
        // An exposure sends only the tracking data. A click also sends the message's link URL, or
        // null when the message has no parsed transform.
        if (isExposure) {
            TrackPositionHelper2.trackExposure(view, entry.sensorsData, null);
        } else {
            TrackPositionHelper2.trackClick(view, entry.msgTrans == null ? null : entry.msgTrans.linkUrl, entry.sensorsData, null);
        }
    }

    public void setResendListener(View.OnClickListener l) { resendListener = l; }

    public void setEvaluateListener(View.OnClickListener l) { evaluateListener = l; }

    public void setPictureClickListener(View.OnClickListener l) { pictureClickListener = l; }

    public void setItemClickListener(View.OnClickListener l) { itemClickListener = l; }

    public void setAvatarClickListener(View.OnClickListener l) { avatarClickListener = l; }

    public void setLongClickListener(View.OnLongClickListener l) { longClickListener = l; }

    public void setFocusChangeListener(View.OnFocusChangeListener l) { focusChangeListener = l; }

    public void setContentChangeListener(OnMessageContentChangeListener l) { contentChangeListener = l; }

    /** The conversation's user, whose avatar the other side's messages show. */
    public void setUserEntry(MessageMetaData.Entry entry) {
        userEntry = entry;
        // Redraws the visible rows so they pick up the new avatar.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants so that every value getItemViewType returns is
        // a valid recycling bucket.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // No parsed transform means plain text. Every other type therefore implies a non-null
        // msgTrans, and bind relies on this.
        MsgTransform t = getItem(position).msgTrans;
        if (t == null) return TYPE_TEXT;
        switch (t.messageType) {
            case MsgTransform.MSG_TYPE_DETAIL_IMG: return TYPE_IMAGE;
            case MsgTransform.MSG_TYPE_DETAIL_BOOK: return TYPE_BOOK;
            case MsgTransform.MSG_TYPE_100: case MsgTransform.MSG_TYPE_101: case MsgTransform.MSG_TYPE_102: return TYPE_VOTE;
            case MsgTransform.MSG_TYPE_104: return TYPE_RATE;
            case MsgTransform.MSG_TYPE_103: case MsgTransform.MSG_TYPE_105: return TYPE_NOTE;
            default: return TYPE_TEXT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // ListView hands back only rows of the same view type, so a reused Holder's type matches
        // this position. A new Holder is made only when there is no convertView or no tag.
        Holder holder = convertView == null ? null : (Holder) convertView.getTag();
        if (holder == null) {
            holder = new Holder(type, parent);
        }
        holder.bind(getItem(position));
        return holder.root;
    }

    public class Holder implements Exposable {
        public final int type;
        public final View root;
        public View content;
        public MessageMetaData.Entry entry;
        public TextView time;
        public UserHeadView otherAvatar, mineAvatar;
        public View resend;
        public TextWatcher watcher;

        public Holder(int type, ViewGroup parent) {
            this.type = type;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Note rows have no avatars, time or resend button; the whole inflated row is the
            // clickable content.
            if (type == TYPE_NOTE) {
                root = inflater.inflate(R.layout.list_item_msg_system_note, parent, false);
                content = root;
            } else {
                root = inflater.inflate(R.layout.list_item_msg_root, parent, false);
                time = root.findViewById(R.id.inv_time);
                otherAvatar = root.findViewById(R.id.other_avatar);
                mineAvatar = root.findViewById(R.id.mine_avatar);
                resend = root.findViewById(R.id.btn_send);
                ViewGroup box = root.findViewById(R.id.msg_content);
                // Picks the content layout from the type; TYPE_TEXT falls through to the original
                // layout, which bindOriginal fills.
                int layout = type == TYPE_IMAGE ? R.layout.sms_detail_img_type : type == TYPE_BOOK ? R.layout.sms_detail_book_type
                        : type == TYPE_VOTE ? R.layout.sms_detail_msg_type_100 : type == TYPE_RATE ? R.layout.sms_detail_msg_type_104
                        : R.layout.sms_detail_original_type;
                inflater.inflate(layout, box, true);
                content = root.findViewById(R.id.panel_msg_content);
                // Only the other side's avatar is clickable. Both it and the resend button carry
                // their entry in the style_click_wrap_data tag set in bind.
                otherAvatar.setOnClickListener(avatarClickListener);
                resend.setOnClickListener(resendListener);
            }
            content.setOnClickListener(itemClickListener);
            content.setOnLongClickListener(longClickListener);
            // The row's tag lets getView find this Holder when the row is reused.
            root.setTag(this);
        }

        @Override
        public void expose() {
            // No exposure is reported before the first bind.
            if (entry != null) markClicked(root, entry, true);
        }

        public void bind(MessageMetaData.Entry entry) {
            this.entry = entry;
            MsgTransform t = entry.msgTrans;
            // The shown text prefers the transform's content and falls back to the raw msg when
            // the transform is missing or its content is empty.
            String text = t != null && !TextUtils.isEmpty(t.content) ? t.content : entry.msg;
            // The content view carries its entry as a plain tag for the item and long-click
            // listeners.
            content.setTag(entry);
            if (type == TYPE_NOTE) {
                ((TextView) root.findViewById(R.id.content)).setText(text);
                return;
            }
            time.setVisibility(entry.showTime ? View.VISIBLE : View.GONE);
            time.setText(entry.ts);
            boolean mine = entry.isReply;
            // INVISIBLE keeps the hidden avatar's space in the layout; which side is shown depends
            // on isReply.
            otherAvatar.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
            mineAvatar.setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
            otherAvatar.setTag(R.id.style_click_wrap_data, entry);
            if (mine) {
                mineAvatar.setHeadUrl(SessionManage.sessionInfo == null ? null : SessionManage.sessionInfo.getHeadUrl());
            } else {
                MessageMetaData.Entry user = userEntry != null ? userEntry : entry;
                otherAvatar.setHeadUrl(user.headUrl);
                otherAvatar.setVip(user.isVip == 1, user.headFrameUrl);
            }
            // Resend shows only for my own messages whose sendSuccess is 0.
            resend.setVisibility(mine && entry.sendSuccess == 0 ? View.VISIBLE : View.GONE);
            resend.setTag(R.id.style_click_wrap_data, entry);
            switch (type) {
                case TYPE_IMAGE:
                    ((TextView) root.findViewById(R.id.other_content)).setText(text);
                    // t is non-null here because getItemViewType gives TYPE_IMAGE only for a
                    // parsed transform; the same holds for the book, vote and rate branches.
                    bindPicture(root.findViewById(R.id.img), t.picture, entry);
                    break;
                case TYPE_BOOK:
                    ((TextView) root.findViewById(R.id.other_content)).setText(text);
                    ((TextView) root.findViewById(R.id.book_name)).setText(t.bookName);
                    ((TextView) root.findViewById(R.id.book_author)).setText(t.authorName);
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(t.bookPic, root.findViewById(R.id.book_img));
                    break;
                case TYPE_VOTE:
                    bindVote(entry, t, text);
                    break;
                case TYPE_RATE:
                    bindRate(entry, t, text);
                    break;
                default:
                    bindOriginal(entry, t, text);
                    break;
            }
        }

        public final void bindPicture(ImageView image, String url, MessageMetaData.Entry entry) {
            // An empty URL hides the image; the tag and click listener are set either way.
            image.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            image.setTag(R.id.style_click_wrap_data, entry);
            image.setOnClickListener(pictureClickListener);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, image);
        }

        public final void bindOriginal(MessageMetaData.Entry entry, MsgTransform t, String text) {
            TextView textView = root.findViewById(R.id.other_content);
            ImageView image = root.findViewById(R.id.image_content);
            // When msg is the path of an existing file, that file is shown as the picture and the
            // text is hidden. Otherwise the text shows, along with the transform's picture if
            // there is one; t may be null here.
            boolean localPicture = !TextUtils.isEmpty(entry.msg) && new File(entry.msg).exists();
            String picture = localPicture ? entry.msg : t == null ? null : t.picture;
            textView.setVisibility(localPicture ? View.GONE : View.VISIBLE);
            textView.setText(text);
            bindPicture(image, picture, entry);
        }

        public final void bindVote(MessageMetaData.Entry entry, MsgTransform t, String text) {
            ((TextView) root.findViewById(R.id.content)).setText(text);
            TextView link = root.findViewById(R.id.link);
            // The link line shows the title only when a link URL exists.
            link.setVisibility(TextUtils.isEmpty(t.linkUrl) ? View.GONE : View.VISIBLE);
            link.setText(t.title);
            bindPicture(root.findViewById(R.id.image), t.picture, entry);
            // the votes show until the user has answered whether it helped
            root.findViewById(R.id.panel_vote).setVisibility(t.messageType == MsgTransform.MSG_TYPE_100 && t.vote == 0 ? View.VISIBLE : View.GONE);
            // Both answer buttons carry the entry as a plain tag and share the item click
            // listener, which receives the clicked view.
            for (int id : new int[]{R.id.help, R.id.no_help}) {
                View v = root.findViewById(id);
                v.setTag(entry);
                v.setOnClickListener(itemClickListener);
            }
        }

        public final void bindRate(MessageMetaData.Entry entry, MsgTransform t, String text) {
            ((TextView) root.findViewById(R.id.title)).setText(t.title);
            ((TextView) root.findViewById(R.id.content)).setText(text);
            ((TextView) root.findViewById(R.id.hint)).setText(t.voteNote);
            // A missing rating list is treated as empty, so the code below needs no null check.
            List<JSONObject> tags = t.evaluateTags == null ? new ArrayList<>() : t.evaluateTags;
            ExpandableHeightGridView tagGrid = root.findViewById(R.id.tags);
            tagGrid.setExpanded(true);
            // All ratings sit in one row; with no ratings the grid still gets one column.
            tagGrid.setNumColumns(Math.max(1, tags.size()));
            tagGrid.setAdapter(new TagAdapter(tags, t, entry));
            List<String> strs = new ArrayList<>();
            // Remarks come from the chosen rating's Tags array. With three ratings and comment_tag
            // 1, they are the second rating's remarks. A comment_tag of 3 or more, or no ratings
            // at all, gives no remarks.
            JSONArray array = tags.isEmpty() || t.comment_tag >= tags.size() ? null : tags.get(t.comment_tag).optJSONArray("Tags");
            for (int i = 0; array != null && i < array.length(); i++) {
                strs.add(array.optString(i));
            }
            ExpandableHeightGridView strGrid = root.findViewById(R.id.tagstrs);
            strGrid.setExpanded(true);
            strGrid.setAdapter(new StringTagAdapter(strs, t, entry));
            EditText comment = root.findViewById(R.id.comment);
            // The previous watcher is removed before setText, so filling a reused row does not
            // write this text into the message the row showed before. The new watcher is added
            // only afterwards, so the initial text does not count as an edit.
            comment.removeTextChangedListener(watcher);
            comment.setText(t.comment_content);
            comment.setOnFocusChangeListener(focusChangeListener);
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke saves the text into the transform and the entry's tags and
                    // tells the listener. It does not call notifyDataSetChanged, so the list is
                    // not rebound while the user types.
                    t.comment_content = s.toString();
                    MsgTransform.addOrUpdateTag(entry, "comment_content", t.comment_content);
                    if (contentChangeListener != null) contentChangeListener.onContentChanged(entry);
                }
            };
            comment.addTextChangedListener(watcher);
            View commit = root.findViewById(R.id.commit);
            // The commit button carries its message in the keyed tag for evaluateListener.
            commit.setTag(R.id.style_click_wrap_data, entry);
            commit.setOnClickListener(evaluateListener);
        }
    }

    /** The ratings of a service message (104); the chosen one is kept in its comment_tag. */
    public class TagAdapter extends BaseAdapter {
        /**
         * The ratings, transform and entry are the same objects the Holder passed in; a click
         * changes the transform in place.
         */
        public final List<JSONObject> tags;
        public final MsgTransform trans;
        public final MessageMetaData.Entry entry;

        public TagAdapter(List<JSONObject> tags, MsgTransform trans, MessageMetaData.Entry entry) {
            this.tags = tags;
            this.trans = trans;
            this.entry = entry;
        }

        @Override
        public int getCount() { return tags.size(); }

        @Override
        public Object getItem(int position) { return tags.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_message_reply_tag, parent, false);
            ((TextView) v.findViewById(R.id.text)).setText(tags.get(position).optString("Name"));
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(tags.get(position).optString("Icon"), v.findViewById(R.id.icon));
            // The row matching the stored comment_tag is drawn selected.
            v.setSelected(trans.comment_tag == position);
            v.setOnClickListener(view -> {
                trans.comment_tag = position;
                // Picking a rating clears the chosen remark, since the remarks listed depend on
                // the rating. The choice is also saved into the entry's tags before the whole list
                // is redrawn.
                trans.comment_str = null;
                MsgTransform.addOrUpdateTag(entry, "comment_tag", position);
                notifyChanged(entry);
            });
            return v;
        }
    }

    /** The remarks that go with the chosen rating; the chosen one is kept in comment_str. */
    public class StringTagAdapter extends BaseAdapter {
        public final List<String> strs;
        public final MsgTransform trans;
        public final MessageMetaData.Entry entry;

        public StringTagAdapter(List<String> strs, MsgTransform trans, MessageMetaData.Entry entry) {
            this.strs = strs;
            this.trans = trans;
            this.entry = entry;
        }

        @Override
        public int getCount() { return strs.size(); }

        @Override
        public Object getItem(int position) { return strs.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_message_reply_string_tag, parent, false);
            String str = strs.get(position);
            ((TextView) v.findViewById(R.id.text)).setText(str);
            // Selection compares text, so equal remark strings are all drawn selected together.
            v.setSelected(TextUtils.equals(str, trans.comment_str));
            v.setOnClickListener(view -> {
                // Saves the remark into the transform and the entry's tags, then redraws the list.
                trans.comment_str = str;
                MsgTransform.addOrUpdateTag(entry, "comment_str", str);
                notifyChanged(entry);
            });
            return v;
        }
    }

    /**
     * Rebinds every visible row, which refreshes the grids' selection, then tells the
     * content-change listener about the entry.
     */
    public final void notifyChanged(MessageMetaData.Entry entry) {
        notifyDataSetChanged();
        if (contentChangeListener != null) contentChangeListener.onContentChanged(entry);
    }
}
