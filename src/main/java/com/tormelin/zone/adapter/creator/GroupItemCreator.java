/*
 * Builds the title bar shown above a group of forms. The bar holds a caption with an optional
 * leading icon, a right-hand action label or newer-style label, a small subtitle label and a
 * countdown. createViewHolder sets text sizes, colors and icon geometry once per holder.
 * bindViewHolder fills the views from the form at styleFromMeta.currentIndex, then measures the
 * row. If the row is narrower than the screen, it stretches a spacer to fill the gap; otherwise it
 * resizes the caption. Each holder remembers the FormGroup it last rendered and skips a repeat
 * bind. The creator-level form field tracks the latest group and is what the click action
 * receives.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.taghandler.FontCTagHandler;
import com.tormelin.zone.adapter.FormGroup;
import com.tormelin.zone.adapter.ItemType;
import com.tormelin.zone.adapter.OldFormFormator;
import com.tormelin.zone.adapter.StyleItemHelper;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.IconView;

/**
 * 分组Creator
 */
public class GroupItemCreator extends AbstractItemCreator<GroupItemCreator.GroupViewHolder, FormGroup> {
    public static class GroupViewHolder implements IViewHolder {
        public IconView captionIcon;
        public IconView rightIcon;
        public TextView rightNewLabel;
        public CountdownView leftTimeCountdown;
        public View root;
        public View spaceView;
        public TextView nightWelfareLabel;
        /**
         * Records the identity of the group this holder last rendered. It is null for a new
         * holder, so the first bind always runs in full.
         */
        private FormGroup boundForm;
    }

    public GroupItemCreator() {
        super(R.layout.style_panel_top_bar_simple);
    }

    @Override
    public GroupViewHolder createViewHolder(Context context, View layout) {
        GroupViewHolder holder = new GroupViewHolder();

        holder.rightIcon = layout.findViewById(R.id.top_label_right);
        holder.rightNewLabel = layout.findViewById(R.id.top_new_label_right);
        holder.captionIcon = layout.findViewById(R.id.caption);
        holder.captionIcon.setLabelTextSize(15);
        holder.captionIcon.setLabelColor(ResourceExtractor.getColor(R.color.uniform_text_1), ResourceExtractor.getColor(R.color.uniform_text_1));
        // Caption icons are 16 dp square with a 6 dp gap to the text. The right-hand icon below is
        // 10 dp square with no gap.
        int iconSize = Utils.dpToPxCtx(16);
        holder.captionIcon.setIconShape(iconSize, iconSize);
        holder.captionIcon.setHorizontalGap(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6));
        holder.captionIcon.refreshLayout();
        holder.captionIcon.setIconHorizontalAlign(true);
        holder.leftTimeCountdown = layout.findViewById(R.id.top_lefttime);
        holder.spaceView = layout.findViewById(R.id.space);
        // One color selector is shared by the right icon's label and the new label, so both change
        // color together by view state.
        ColorStateList colors = ApplicationInit.appContext.getResources().getColorStateList(R.color.uniform_red_gray_selector);
        holder.rightIcon.setLabelColor(colors, colors);
        holder.rightNewLabel.setTextColor(colors);
        holder.rightIcon.setLabelTextSize(12);
        holder.rightIcon.setIconShape(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10));
        holder.rightIcon.setHorizontalGap(0);
        holder.rightIcon.setIconHorizontalAlign(false);
        holder.nightWelfareLabel = layout.findViewById(R.id.night_welfare);
        //关联根视图 动态赋值操作
        holder.root = layout;
        // Clears the cached form before the first bind of this new holder.
        this.form = null;
        return holder;
    }

    /**
     * Holds the group most recently bound by this creator. It is passed to
     * StyleItemHelper.setClickAction as the click's data.
     */
    public FormGroup form;

    @Override
    public void bindViewHolder(GroupViewHolder holder, FormGroup formGroup, IDrawablePullover callback, Context context) {
        // Rebinding the same FormGroup to the same holder is skipped, so padding, caption and
        // countdown are not recomputed or restarted.
        if (holder.boundForm != formGroup) {
            holder.boundForm = formGroup;
            this.form = formGroup;
            StyleHelper.StyleFromMeta styleFromMeta = formGroup.styleFromMeta;
            ProtocolData.PortalForm firstForm = null;

            int itemType = 0;
            // itemType stays 0 when there is no meta or the meta has no forms. In that case
            // needPadding is false.
            if (styleFromMeta != null && this.form.styleFromMeta.getForms() != null && this.form.styleFromMeta.getForms().size() > 0) {
                firstForm = this.form.styleFromMeta.getForms().get(0);
                itemType = OldFormFormator.getItemType(firstForm);
            }
            // Bottom padding of 10 dp is added only when the first form maps to one of the three
            // bottom-spaced item types. Otherwise padding is reset to 0, so padding left by a
            // previous group does not carry over.
            boolean needPadding = itemType == ItemType.BOTTOM_SPACED_FIRST || itemType == ItemType.BOTTOM_SPACED_SECOND || itemType == ItemType.BOTTOM_SPACED_THIRD;
            holder.root.setPadding(holder.root.getPaddingLeft(), holder.root.getPaddingTop(), holder.root.getPaddingRight(), needPadding ? Utils.dpToPxCtx(10) : 0);
            // Without meta only the padding is updated; caption, labels and countdown keep
            // whatever they last showed.
            if (styleFromMeta == null) {
                return;
            }

            ProtocolData.PortalForm form = styleFromMeta.getForm(styleFromMeta.currentIndex);
            // 标题不足两个字符时不做拆分
            String firstTwoStr = form.caption.length() >= 2 ? form.caption.substring(0, 2) : form.caption;
            String remindStr = form.caption.length() >= 2 ? form.caption.substring(2) : "";
            String commentFormatStr = ResourceExtractor.getString(R.string.comment_count_title);
            // When the first two characters match the comment label, the remainder is formatted
            // into comment_count_title and parsed with FontCTagHandler. This branch sets neither
            // the pullover nor the icon.
            if (context.getString(R.string.label_comment).equals(firstTwoStr)) {
                Spanned captionContent = Html.fromHtml(FormatStringUtils.format(commentFormatStr, remindStr), null, new FontCTagHandler());
                holder.captionIcon.setTextRight(captionContent);
            } else {
                Spanned captionContent = Html.fromHtml(form.caption);
                holder.captionIcon.setTextRight(captionContent);
                holder.captionIcon.setDrawablePullover(callback);
                String captionStr = form.caption;
                // A non-empty leftTitleIcon prefixes the caption with an img tag, so setIcon draws
                // that image before the text.
                if (!TextUtils.isEmpty(form.leftTitleIcon)) {
                    captionStr = FormatStringUtils.format("<img src='%s'/> %s", form.leftTitleIcon, form.caption);
                }
                holder.captionIcon.setIcon(captionStr);
            }

            // isEmpty refers only to tabButtonCaption; the newer label is tested separately as
            // isNewEmpty.
            boolean isEmpty = TextUtils.isEmpty(form.tabButtonCaption);
            holder.rightIcon.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                holder.rightIcon.setDrawablePullover(callback);
                holder.rightIcon.setIcon(form.tabButtonCaption);
            }

            //福利小标签
            if (holder.nightWelfareLabel != null) {
                if (!TextUtils.isEmpty(form.subCaption)) {
                    holder.nightWelfareLabel.setText(form.subCaption);
                    holder.nightWelfareLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.nightWelfareLabel.setVisibility(View.GONE);
                }
            }

            //倒计时
            if (holder.leftTimeCountdown != null) {
                if (form.leftTime > 0) {
                    // Visibility depends on leftTime, but the duration comes from endTimeStamp,
                    // scaled by 1000 to milliseconds and reduced by the current time. An
                    // endTimeStamp 60 seconds ahead therefore starts a countdown of about 60000
                    // ms.
                    holder.leftTimeCountdown.startCountdown(form.endTimeStamp * 1000L - System.currentTimeMillis());
                    holder.leftTimeCountdown.setVisibility(View.VISIBLE);
                } else {
                    holder.leftTimeCountdown.setVisibility(View.GONE);
                }
            }
            boolean isNewEmpty = TextUtils.isEmpty(form.newTabButtonCaption);
            holder.rightNewLabel.setVisibility(isNewEmpty ? View.GONE : View.VISIBLE);
            if (!isNewEmpty) {
                holder.rightNewLabel.setText(form.newTabButtonCaption);
            }
            // The older button takes priority. If both captions are set, the click goes to
            // rightIcon with tabButtonAction. The new label gets the action only when the older
            // caption is empty.
            String targetAction = "";
            if (!isEmpty) {
                targetAction = form.tabButtonAction;
            } else if (!isNewEmpty) {
                targetAction = form.newTabButtonAction;
            }
            if (!isEmpty || !isNewEmpty) {
                StyleItemHelper.setClickAction(isEmpty ? holder.rightNewLabel : holder.rightIcon, this.form, targetAction);
            }

            //动态设置内容
            holder.captionIcon.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            holder.spaceView.getLayoutParams().width = 0;
            //预处理长度
            holder.root.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int allLength = holder.root.getMeasuredWidth();
            //内容本身长度
            int itemViewLength = holder.captionIcon.getMeasuredWidth();
            int[] resolution = Utils.getScreenResolution();
            // Example: on a 1080 px wide screen with a measured row of 900 px, the spacer gets 180
            // px. With a 1200 px row and a 500 px caption, the caption gets max(100 dp, 1080 -
            // 1200 + 500 = 380) px.
            if (resolution[0] > allLength) {
                holder.spaceView.getLayoutParams().width = resolution[0] - allLength;
            } else {
                //item计算宽度不足时候
                holder.captionIcon.getLayoutParams().width = Math.max(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 100), resolution[0] - allLength + itemViewLength);
            }
        }
    }
}
