/*
 * Binds auto-purchase book entries to list rows with name, cover, intro, star rating, status text
 * and a close button that carries its item. The rating is built off the UI thread by a
 * ContentTask. setContent tags the TextView with that task, so only the newest task for a recycled
 * view writes its result.
 */
package com.tormelin.zone.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.common.view.ImageSpanEx;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public class AutoPaymentAdapter extends AbstractAdapter<ProtocolData.AutoBuyItem> {
    private View.OnClickListener onCloseClickListener;
    private LayoutInflater mInflater;
    private IDrawablePullover mDrawablePullover;

    public AutoPaymentAdapter(Context context, IDrawablePullover drawablePullover) {
        super(context, null);
        this.mInflater = LayoutInflater.from(context);
        this.mDrawablePullover = drawablePullover;
    }

    /**
     * Builds up to five star images: min(score, 5) full stars, then 5 - score empty ones, each an
     * image span over a placeholder word, then two non-breaking spaces before any rich text. A
     * score of 3 gives three full and two empty stars. With 7 the full loop stops at five and the
     * empty loop runs zero times. At 0 or below, no stars are added.
     */
    private SpannableStringBuilder getContent(int score, String str) {
        SpannableStringBuilder cs = new SpannableStringBuilder();
        if (score > 0) {
            Drawable myDrawable;
            SpannableString itemcc;
            for (int j = 0; j < score && j < 5; ++j) {
                itemcc = new SpannableString("star_full");
                myDrawable = context.getResources().getDrawable(
                        R.drawable.rating_star_full_s);
                myDrawable
                        .setBounds(0, 0, myDrawable.getIntrinsicWidth(),
                                myDrawable.getIntrinsicHeight());
                ImageSpanEx imgSpan = new ImageSpanEx(
                        myDrawable, ImageSpan.ALIGN_BASELINE, 0);
                // The span covers the whole 9-character placeholder, so the image takes the word's
                // place.
                itemcc.setSpan(imgSpan, 0, 9,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cs.append(itemcc);
            }
            for (int j = 0; j < (5 - score); ++j) {
                itemcc = new SpannableString("star_empty");
                myDrawable = context.getResources().getDrawable(
                        R.drawable.rating_star_empty_s);
                myDrawable
                        .setBounds(0, 0, myDrawable.getIntrinsicWidth(),
                                myDrawable.getIntrinsicHeight());
                ImageSpanEx imgSpan = new ImageSpanEx(
                        myDrawable, ImageSpan.ALIGN_BASELINE, 0);
                itemcc.setSpan(imgSpan, 0, 10,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cs.append(itemcc);
            }
            cs.append(Html.fromHtml("&nbsp;&nbsp;"));
        }
        if (!TextUtils.isEmpty(str)) {
            cs.append(ViewHelper.buildRichText(context, str, mDrawablePullover));

        }

        return cs;
    }

    /**
     * With empty content and score <= 0 the TextView's text is cleared. Returns tv.
     */
    private TextView setContent(TextView tv, String content, int maxLine,
                           int score) {
        if (tv == null)
            return tv;

        // A task starts only if there is text or a positive score; getView passes empty text, so
        // rows scoring 0 or less are simply cleared.
        if (!TextUtils.isEmpty(content) || score > 0) {

            if (maxLine > 0) {
                tv.setMaxLines(maxLine);
                tv.setEllipsize(TextUtils.TruncateAt.END);
            }

            ContentTask contentTask = new ContentTask(tv, score, content);
            // The tag is set before the task starts, so a later call on the same recycled view
            // replaces it and marks this task stale.
            tv.setTag(contentTask);
            contentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            tv.setTag(null);
            tv.setText("");
        }
        return tv;
    }

    /**
     * Builds the rating and rich text on a pool thread, then applies the result only if the
     * TextView still points at this task.
     */
    public class ContentTask extends AsyncTask<Void, Void, CharSequence> {

        private TextView tv;
        private int score;
        private String content;

        public ContentTask(TextView tv, int score, String content) {
            super();
            this.tv = tv;
            this.score = score;
            this.content = content;
        }

        @Override
        protected CharSequence doInBackground(Void... params) {

            return getContent(score, content);
        }

        @Override
        protected void onPostExecute(CharSequence result) {
            // Drops stale results: if setContent ran again on this view, or cleared the tag for an
            // empty row, the tag no longer matches.
            if (tv.getTag() != this) {
                return;
            }
            tv.setText(result);

            tv.setVisibility(View.VISIBLE); // 如果没有内容需要隐藏TextView，这里显示
        }

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProtocolData.AutoBuyItem data = getItem(position);
        // A fresh holder is made on each call but is replaced by the view's stored holder whenever
        // one exists, so recycled rows reuse their looked-up children.
        AutoPaymentViewHolder holder = new AutoPaymentViewHolder();
        if (view == null || !(view.getTag() instanceof AutoPaymentViewHolder)) {
            view = mInflater.inflate(R.layout.layout_auto_payment, null);
            holder.init(view);
            view.setTag(holder);
        }

        if (view.getTag() instanceof AutoPaymentViewHolder) {
            holder = (AutoPaymentViewHolder) view.getTag();
        }

        holder.book_name.setText(data.bookName);
        // The intro gets two full-width spaces as an indent and is parsed as HTML inside the
        // builder given to asyncBuildAndSetText.
        com.tormelin.utilfile.view.TextUtils.INSTANCE.asyncBuildAndSetText(holder.book_intro,
                () -> Html.fromHtml("　　" + data.introduce));
        BookCoverHelper.loadCover(holder.book_img, data.bookImg, null);
        // Only the score drives this TextView; it is cast to int and the text is empty, so just
        // the stars are rendered.
        setContent(holder.book_stat, "", 0, (int) data.score);
        holder.book_right.setText(data.statInfo);
        holder.book_auto_close.setOnClickListener(onCloseClickListener);
        // Storing the item on the close button lets a click listener read which entry the button
        // belongs to.
        holder.book_auto_close.setTag(data);
        return view;
    }

    public class AutoPaymentViewHolder {
        TextView book_name;
        TextView book_intro;
        TextView book_stat;
        TextView book_right;
        RoundedImageView book_img;
        TextView book_auto_close;

        public void init(View v) {
            book_name = (TextView) v.findViewById(R.id.book_name);
            book_intro = (TextView) v.findViewById(R.id.book_intro);
            book_stat = (TextView) v.findViewById(R.id.book_stat);
            book_right = (TextView) v.findViewById(R.id.book_right);
            book_img = (RoundedImageView) v.findViewById(R.id.book_img);
            book_auto_close = (TextView) v.findViewById(R.id.book_auto_close);
        }

    }

    /**
     * getView reads this field as rows are bound, so rows bound before the call keep the earlier
     * listener or none.
     */
    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }
}
