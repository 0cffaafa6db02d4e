/*
 * Builds the header row of an author page from a Response149. The row holds an async stub whose
 * inner holder, once inflated, styles the backgrounds. It then fills in the author's name, tag and
 * avatar, and an "other works" heading with the record count. The outer holder only pulls the
 * response out of the row data's extra object and forwards binding and exposure to the inner
 * holder.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.LogManager;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.LayoutAuthorActHeadBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AuthorInfo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class AuthorPageHeadViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    public AuthorHeadStubViewHolder headStub;

    public AuthorPageHeadViewHolder(Context context) {
        // The item view wraps the async layout_author_act_head stub with wrap-content height.
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_author_act_head, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false), 0);

        // Gives the row a 254dp minimum height whether or not the stub content is in place yet.
        itemView.setMinimumHeight(Utils.dpToPxCtx(254f));

        headStub = new AuthorHeadStubViewHolder((AsyncViewStub) findViewById(R.id.content));
    }

    @Override
    public void bindData(BookStoreData1 bookStoreData, int position) {

        ProtocolData.Response149 response149 = null;
        // The extra object is used only when it is a Response149; anything else is passed on as
        // null.
        Object o = bookStoreData.getExtraData();
        if (o instanceof ProtocolData.Response149) {
            response149 = (ProtocolData.Response149) o;
        }
        headStub.setData2(response149);
    }

    @Override
    public void expose() {
        headStub.expose();
    }

    public static class AuthorHeadStubViewHolder extends AsyncViewStubHolder<ProtocolData.Response149> {
        public LayoutAuthorActHeadBinding binding;

        public AuthorHeadStubViewHolder(AsyncViewStub viewStub) {
            super(viewStub);
            enableBindOnAttach();
        }

        @Override
        public void onExposed() {
        }

        @Override
        public void initView(@NonNull View parentView) {
            binding = LayoutAuthorActHeadBinding.bind(parentView);

            Context context = parentView.getContext();

            try {
                // The background is set inside a try block, so a failure is logged and inflation
                // continues without it.
                parentView.setBackgroundResource(R.drawable.act_personal2_top_group_bg);
            } catch (Exception e) {
                LogManager.logError(e);
            }

            // Fades from fully transparent at the top to #f4f4f4 at the bottom of the name area.
            binding.bgNamePart.setBackground(GradientDrawableFactory.create(context,
                    new int[]{0x00000000, Color.parseColor("#f4f4f4")},
                    GradientDrawable.Orientation.TOP_BOTTOM
            ));

            {
                GradientDrawable drawable = GradientDrawableFactory.create(context,
                        new int[]{0xfff2b761, 0xffda9941},
                        GradientDrawable.Orientation.TL_BR
                );
                float annGuJiaoPx = Utils.dpToPxCtx(9.0f);

                // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the badge's bottom-right corner is rounded, by 9dp.
                drawable.setCornerRadii(new float[]{
                        0, 0,
                        0, 0,
                        annGuJiaoPx, annGuJiaoPx,
                        0, 0
                });

                binding.tag.setBackground(drawable);
            }

            {
                float radius = (float) com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0f);
                GradientDrawable nameDrawable = GradientDrawableFactory.create(context, 0xFFFFFFFF, 0, 0, 0);
                // The first four values round the top-left and top-right corners by 10dp, while
                // the bottom corners of the white heading stay square.
                nameDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                binding.bookHeader.setBackground(nameDrawable);
            }
        }

        @Override
        public void bindData2(View view, ProtocolData.Response149 response149) {
            AuthorInfo authorInfo = response149.author;
            // Without author info nothing is rebound, so the views keep whatever was last shown.
            if (authorInfo == null) {
                return;
            }

            // The name is parsed as HTML first, and smileys are then applied to the resulting
            // text.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(Html.fromHtml(authorInfo.authorName));
            binding.name.setText(Smileyhelper.getInstance().buildNormalSpannable(spannableString));

            {
                // The heading is the other-works string followed by the record count in
                // parentheses, e.g. a count of 12 gives "<text> (12)". The whole heading is then
                // styled bold and white.
                CharSequence name = ResourceExtractor.getString(R.string.bookdetail_author_otherworks) + " (" + response149.pagination.recordNum + ")";
                SpanHelper.SpanStyle spanStyle = new SpanHelper.SpanStyle(0);
                spanStyle.style = Typeface.BOLD;
                spanStyle.color = Color.WHITE;
                name = SpanHelper.applyStyleToAll(name, spanStyle);
                binding.bookHeader.setText(name);
            }

            binding.tag.setText(authorInfo.authorTag);

            {
                String url = authorInfo.authorImg;
                // Loads the avatar from authorImg into the image view, with default_avatar as the
                // fallback drawable.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(url, R.drawable.default_avatar, binding.avatar);
            }

        }
    }
}
