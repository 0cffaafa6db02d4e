/*
 * Shows comment text in a TextView in two steps: the raw content is set at once, then a background
 * ContentTask builds rich text with smileys and replaces it. The TextView's tag holds the running
 * task, so a new setContent can cancel the old one and a finished task can check that it is still
 * current.
 */
package com.tormelin.zone.personal.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.client.CommentContentResolver;

public class MyCommentContentHelper {

    public static class ContentTask extends AsyncTask<Void, Void, CharSequence> {

        private TextView tv;

        private String content;

        private String toName;

        public ContentTask(TextView tv, String content, String toName) {
            super();
            this.tv = tv;
            this.content = content;
            this.toName = toName;
        }

        @Override
        protected CharSequence doInBackground(Void... params) {

            // Runs on the executor thread and reads the view only for its Context.
            return buildContent(tv.getContext(), content, toName);
        }

        @Override
        protected void onPostExecute(CharSequence result) {
            if (null == tv)
                return;

            // A later setContent replaces the tag, so results for older text are discarded.
            if (tv.getTag() != this)
                return;

            tv.setText(result);

            // Clearing the tag keeps the next setContent from cancelling a task that has already
            // finished.
            tv.setTag(null);
            tv.setVisibility(View.VISIBLE); // 如果没有内容需要隐藏TextView，这里显示
        }

    }

    public static SpannableStringBuilder buildContent(Context context, final String content, String toName) {
        return getContent(context, content, toName);
    }

    private static SpannableStringBuilder getContent(Context context, final String content, String toName) {
        // The content goes through CommentContentResolver.turn with an empty second argument and
        // the reply name, is rendered as rich text, and then gets smiley spans.
        SpannableStringBuilder result = ViewHelper.buildRichText(context, CommentContentResolver.turn(content, "", toName), DrawablePulloverFactory.createDrawablePullover());

        return Smileyhelper.getInstance().buildHistorySpannable(result);
    }

    /**
     * toName defaults to empty, and through the next overload maxLine defaults to 0, which leaves
     * the line limit untouched.
     */
    public static void setContent(final TextView tv, final String content) {
        setContent(tv, content, "");
    }

    public static void setContent(final TextView tv, final String content, String toName) {
        setContent(tv, content, toName, 0);
    }

    public static void setContent(final TextView tv, final String content, String toName, int maxLine) {
        if (null == tv)
            return;

        Object tag = tv.getTag();

        // cancel(true) stops a superseded task from reaching onPostExecute; any error while
        // cancelling is swallowed.
        if (null != tag && tag instanceof AsyncTask) {
            try {
                ((AsyncTask) tag).cancel(true);
            } catch (Throwable e) {
                // the previous task may fail to cancel; ignore
            }
        }

        tv.setText("");

        // Empty content leaves the view blank; the old task stays in the tag but is already
        // cancelled.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Max lines and ellipsis are set only for a positive maxLine; otherwise the view keeps
        // earlier settings.
        if (maxLine > 0) {
            tv.setMaxLines(maxLine);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        }

        tv.setText(content);

        ContentTask contentTask = new ContentTask(tv, content, toName);
        contentTask.executeOnExecutor(ExecutorUtil.getExecutor());

        // The tag is set after the task starts; onPostExecute runs on the main thread, so a call
        // made there sets the tag before the result is checked.
        tv.setTag(contentTask);
    }
}
