/*
 * Adapter for the grid of recharge amounts on the money-picking screen. Each holder is built from
 * one layout and reads the selection back from the adapter when it binds. The holder builds HTML
 * from the item's title and detail: the bracketed part goes onto its own grey line, and any extStr
 * is added below in red. An optional corner tip shows with either the server's colour or a new
 * copy of the layout's own background. The base holder forwards exposure to the callback and binds
 * nothing.
 */
package com.tormelin.pay.money;

import com.tormelin.mainutil.tutil.Conver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyPickItemAdapter extends AbsRecycleViewAdapter<ChargeItem_3703, MoneyPickItemAdapter.ChoosePayTypeViewHolder> {

    static Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+");
    /**
     * Matches from the first ASCII or full-width opening parenthesis to the last closing one,
     * because [\w\W]* is greedy. For "a(b)c(d)" that gives one match, "(b)c(d)".
     */
    static Pattern BRACKET_PATTERN = Pattern.compile("[\\(|（][\\w\\W]*[\\)|）]");

    private ViewHolderExposeCallBack creator;

    public MoneyPickItemAdapter(Context context, ViewHolderExposeCallBack creator) {
        super(context);
        this.creator = creator;
    }

    @Override
    public ChoosePayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder class is built for every view type.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_money_pick, null);
        return new ChoosePayTypeNormalViewHolder(context, this, itemView, creator);
    }

    /**
     * Returning shopPayType keeps RecyclerView's recycle pools separate per type, though
     * onCreateViewHolder makes the same holder for each.
     */
    @Override
    public int getItemViewType(int position) {
        ChargeItem_3703 item = (ChargeItem_3703) getItem(position);
        return item.shopPayType;
    }

    public static class ChoosePayTypeNormalViewHolder extends ChoosePayTypeViewHolder {

        public TextView button = null;
        TextView tipView;
        /**
         * The constant state of the layout's tip background is kept so that each bind can make a
         * new copy after an earlier item's tipColor has replaced it.
         */
        private final Drawable.ConstantState tipBackground;
        private final AbsRecycleViewAdapter adapter;
        Context context;

        public ChoosePayTypeNormalViewHolder(Context context, AbsRecycleViewAdapter adapter, final View convertView, ViewHolderExposeCallBack creator) {
            super(convertView, creator);
            this.context = context;
            this.adapter = adapter;
            this.button = (TextView) itemView.findViewById(R.id.choosemoney_gridview_item_btn);
            tipView = itemView.findViewById(R.id.charge_tip);
            Drawable tipDefault = tipView.getBackground();
            tipBackground = tipDefault != null ? tipDefault.getConstantState() : null;

            GradientDrawable drawable = com.tormelin.widgets.GradientDrawableFactory.create(context, Color.parseColor("#f3f9ff"),
                    Color.parseColor("#3399ff"), Utils.dpToPxInt(1), Utils.dpToPxInt(3));

            GradientDrawable mask = com.tormelin.widgets.GradientDrawableFactory.create(context, Color.parseColor("#ffffff"),
                    Color.parseColor("#e5e5e5"), Utils.dpToPxInt(1), Utils.dpToPxInt(3));
            // The grey-stroked and blue-stroked drawables are combined into one state selector,
            // and setSelected in bindData switches between them.
            ViewCompat.setBackground(convertView, com.tormelin.widgets.GradientDrawableFactory.createSelector(mask, drawable));
            // Both colours are the same, so the button text keeps one colour whether or not it is
            // selected.
            button.setTextColor(com.tormelin.widgets.ColorStateListFactory.createSelected(context.getResources().getColor(R.color.uniform_text_1), context.getResources().getColor(R.color.uniform_text_1)));
        }

        @Override
        public void bindData(ChargeItem_3703 item, int position) {
            itemView.setTag(this);
            boolean selected = adapter.isSelected(item);
            // For title "100" and detail "bonus 10", the text "100(bonus 10)" becomes
            // "100<br><font color="#999999">(bonus 10)</font>". The result is then parsed as HTML.
            String pointStr = Conver.getInstance().convert(item.title + "(" + item.detail + ")");
            String charged = Conver.getInstance().convert(item.extStr);

            // 括号内的内容换行并置灰显示
            Matcher matcher = BRACKET_PATTERN.matcher(pointStr);
            while (matcher.find()) {
                String text = matcher.group();
                String extPointStr = "<br><font color=\"" + "#999999" + "\">" + text + "</font>";
                // replace swaps every copy of the matched text, not only the one the matcher
                // found.
                pointStr = pointStr.replace(text, extPointStr);
            }

            if (!TextUtils.isEmpty(charged)) {
                // Html.fromHtml treats the \n characters as whitespace, so the <br> is what puts
                // the red extStr on its own line.
                Spanned pointSpanned = Html.fromHtml(FormatStringUtils.formatWithLocale(null, "%s\n\n<font color=\"#ff5959\">\n<br>%s</font>", pointStr, charged));
                button.setText(pointSpanned);
            } else {
                button.setText(Html.fromHtml(pointStr));
            }

            if (!TextUtils.isEmpty(item.tipStr)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(item.tipStr);
                // tipColor goes through Color.parseColor, which throws on a value it cannot parse.
                // Without tipColor, a new copy of the default background is set, or none if the
                // layout had none.
                if (!TextUtils.isEmpty(item.tipColor)) tipView.setBackgroundColor(Color.parseColor(item.tipColor));
                else ViewCompat.setBackground(tipView, tipBackground != null ? tipBackground.newDrawable(context.getResources()) : null);
            } else {
                tipView.setVisibility(View.GONE);
            }

            // Both the card and its text get the same state, so the selector background and the
            // text colour list change together.
            itemView.setSelected(selected);
            button.setSelected(selected);
        }
    }

    /**
     * Base holder: its bindData does nothing, so subclasses must bind. expose() only forwards to
     * the callback when one was given.
     */
    public static class ChoosePayTypeViewHolder extends AbsRecycleViewHolder<ChargeItem_3703> implements Exposable {

        private ViewHolderExposeCallBack creator;

        public ChoosePayTypeViewHolder(View itemView, ViewHolderExposeCallBack creator) {
            super(itemView);
            this.creator = creator;
        }

        @Override
        public void bindData(ChargeItem_3703 item, int position) {

        }

        @Override
        public void expose() {
            // A null callback simply means this holder's exposure is not reported.
            if (creator != null) {
                creator.onExpose(this);
            }
        }
    }
}
