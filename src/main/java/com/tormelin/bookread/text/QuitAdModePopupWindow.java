/*
 * Shows a bottom popup that offers ways to drop ads inside one chapter: a charge link, a paid
 * remove-ads option priced from the chapter's advertise info, and up to three footer links.
 * Callers construct it, call bindChapter, and may set an ItemClickListener. The inner view holder
 * routes every click: it runs links with NdActionExecutor, or sends protocol 20002 purchase
 * requests and handles the not-enough-balance path with a recharge dialog. A pay success listener
 * is installed through PayUtils before links or recharges run, and null is passed to PayUtils when
 * the popup is dismissed. A successful purchase or a reported pay success refreshes the reader
 * through BookReadReceiver.notifyRefresh and closes the popup.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.advertise.ChapterAdvertiseInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.TestConfig;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.sessionmanage.SessionManage;

import java.util.ArrayList;

/**
 * 在章节内去广告
 */
public class QuitAdModePopupWindow extends DownUpPopupWindow<QuitAdModePopupWindow.QuitAdModePopupWindowViewHolder> {

    /**
     * Fallback for link clicks that NdActionExecutor did not handle; pos is 1 for the charge
     * option and 0 for any footer link.
     */
    public interface ItemClickListener{
        void onItemClick(int pos, View view);
    }

    /**
     * Set by bindChapter; requestBuy and showRemoveChapterHint read the book id, chapter id and
     * removeAdPrice from it, so it must be bound before the buy option is used.
     */
    public BookChapterInfo chapterInfo;

    /**
     * Kept so that bindChapter and setItemClickListener can reach the holder created in
     * createViewHolder.
     */
    public QuitAdModePopupWindowViewHolder viewHolder;

    public QuitAdModePopupWindow(Context context){
        super(context,null);
    }

    @Override
    public View createContentView(Context ctx) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        // Inflated with no parent; the holder's bind finds the close, title, option and footer
        // views in this layout by id.
        return layoutInflater.inflate(R.layout.remove_ad_pop_layout, null);
    }

    @Override
    public QuitAdModePopupWindowViewHolder createViewHolder() {
        viewHolder = new QuitAdModePopupWindowViewHolder(mContext);
        return viewHolder;
    }

    /**
     * Needs viewHolder to be non-null, so it must run after createViewHolder; the chapter's
     * advertise info fills the option texts and the footer links.
     */
    public void bindChapter(BookChapterInfo chapterInfo){
        this.chapterInfo = chapterInfo;
        viewHolder.bindAdvertise(chapterInfo.getAdvertiseInfo());
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        viewHolder.setItemClickListener(itemClickListener);
    }

    /**
     * The context argument is not used. Pay success or charge success refreshes the reader and
     * dismisses the popup, and cancel does nothing.
     */
    public final void registerPaySuccessListener(Context context){
        if (TestConfig.getInstance().isEnabled())
            LogManager.d("==================设置充值监听======");
        PayUtils.setPaySuccessListener(new PayUtils.PaySuccessListener() {
            @Override
            public void onPayCancel() {

            }

            @Override
            public void onSuccess() {
                if (TestConfig.getInstance().isEnabled())
                    LogManager.d("==================充值成功回调onSuccess======");
                BookReadReceiver.notifyRefresh();
                dismiss();
            }

            @Override
            public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
                onSuccess();
            }
        });
    }

    /**
     * Passes null to PayUtils.setPaySuccessListener when the popup closes, whether the listener
     * came from registerPaySuccessListener or from the no-coins dialog.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        PayUtils.setPaySuccessListener(null);
    }

    /**
     * Binds the popup's views and routes every click; it holds the optional ItemClickListener used
     * as the fallback for unhandled links.
     */
    public class QuitAdModePopupWindowViewHolder implements ViewHolder, View.OnClickListener {

        public Context context;
        public ItemClickListener itemClickListener;

        public TextView closeButton;
        public TextView titleView;
        /**
         * Index 0 is option_1, the charge link, and index 1 is option_2, the paid remove-ads
         * choice.
         */
        public TextView[] optionViews = new TextView[2];
        /**
         * Footer slots foot_link1 to foot_link3; a slot missing from the layout stays null and is
         * skipped wherever the slots are used.
         */
        public TextView[] footLinkViews = new TextView[3];

        public QuitAdModePopupWindowViewHolder(Context context) {
            this.context = context;
        }

        @Override
        public void bind(View rootView) {
            closeButton = rootView.findViewById(R.id.close);
            titleView = rootView.findViewById(R.id.title);

            // Ids are resolved by name, so option_1 and option_2 must exist in the layout, because
            // their listeners are set below without a null check.
            for (int i=0;i<optionViews.length;i++){
                Resources res = rootView.getResources();
                int optionId = res.getIdentifier("option_"+(i+1), "id", rootView.getContext().getPackageName());
                TextView textView= rootView.findViewById(optionId);
                optionViews[i] = textView;
            }
            for (int i=0;i<footLinkViews.length;i++){
                Resources res = rootView.getResources();
                // getIdentifier returns 0 for an unknown name and findViewById then gives null,
                // which is why the footer views are null-checked.
                int linkId = res.getIdentifier("foot_link"+(i+1),"id",rootView.getContext().getPackageName());
                TextView textView= rootView.findViewById(linkId);
                footLinkViews[i] = textView;
            }

            closeButton.setOnClickListener(this);
            for (TextView textView : optionViews) {
                textView.setOnClickListener(this);
            }
            for (TextView footLinkView : footLinkViews) {
                if (footLinkView != null)
                    footLinkView.setOnClickListener(this);
            }
        }

        public void bindAdvertise(ChapterAdvertiseInfo adInfo){
            // Reads advertiseData without a null check, so adInfo must carry it.
            Response_20002_FootLink chargeItem = adInfo.advertiseData.chargeItem;
            // Without a charge item, option_1 keeps its layout text and gets no tag, so a later
            // click passes a null link to handleLinkClick.
            if (chargeItem != null){
                optionViews[0].setText(chargeItem.title);
                optionViews[0].setTag(adInfo.advertiseData.chargeItem.linkUrl);
            }
            optionViews[1].setText(FormatStringUtils.format(R.string.remove_ads, adInfo.removeAdPrice));
            optionViews[1].setOnClickListener(this);

            ArrayList<Response_20002_FootLink> footLinks = adInfo.advertiseData.footLinks;
            if (footLinks == null) return;
            int linkSize = footLinks.size();
            // Shows one footer view per link and hides the rest. With two links, slots 0 and 1 get
            // a title and a url tag and slot 2 becomes GONE; links beyond the third are ignored. A
            // null list returns before this loop and leaves the footer views as the layout set
            // them.
            for (int i=0;i<footLinkViews.length;i++){
                TextView textView = footLinkViews[i];
                if(textView != null){
                    if (i < linkSize) {
                        textView.setText(footLinks.get(i).title);
                        textView.setTag(footLinks.get(i).linkUrl);
                    }
                    textView.setVisibility(i >= linkSize ? View.GONE : View.VISIBLE);
                }
            }
        }

        /**
         * Registers the pay listener first, so a payment started by the link refreshes the reader
         * and dismisses the popup on success. The link runs only when the context resolves to an
         * Activity; if it does not run, or NdActionExecutor reports it unhandled, the
         * ItemClickListener gets the position and view. Returns whether the executor handled the
         * link.
         */
        public boolean handleLinkClick(Context context,String link,int position,View view){
            QuitAdModePopupWindow.this.registerPaySuccessListener(context);
            boolean handled = false;
            Activity activity = AndroidCompatUtils.getActivity(context);
            if (activity != null) {
                handled = NdActionExecutor.from(activity).execute(link);
            }
            if (!handled && itemClickListener != null){
                itemClickListener.onItemClick(position,view);
            }
            return handled;
        }

        /**
         * Sends a GET for protocol 20002 with BookId, ChapterId and ClientVipState (1 for VIP, 0
         * otherwise), with force pull set. Errors and null responses are ignored, so nothing
         * changes on screen.
         */
        public final void requestBuy(){
            NetWriter netWriter = new NetWriter();
            netWriter.append("BookId", getChapterInfo(QuitAdModePopupWindow.this).bookId);
            netWriter.append("ChapterId", chapterInfo.getChapterId());
            netWriter.append("ClientVipState", SessionManage.sessionInfo.isVip? 1:0);

            String url = netWriter.url(20002);
            HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
            builder.setDataClass(ProtocolData.BuyResponse.class);
            builder.setUrl(url);
            builder.setTag(20002);
            builder.setForcePull(true);

            builder.setCallback(new HttpCallback<ProtocolData.BuyResponse>(){
                @Override
                public void onError(int i, @Nullable Throwable throwable) {}

                @Override
                public void onPulled(@Nullable ProtocolData.BuyResponse buyResponse) {
                    if (buyResponse == null) return;
                    // 10011: 余额不足
                    if (buyResponse.resultState == 10011){
                        // Sets the same flag that the ask-again hint in showRemoveChapterHint
                        // writes, then offers a recharge.
                        Utils.setUserDataFlag(true);
                        showNoCoinsDialog();
                    }else if (buyResponse.resultState == 10000){
                        BookReadReceiver.notifyRefresh();
                        dismiss();
                    }
                }
            });
            builder.get();
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored unless isClickAllowed accepts this view's hash code with a 1000
            // window.
            if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) return;
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                // option_2 is the paid remove-ads choice and may ask for confirmation first;
                // option_1 and the footer links run their tag as a link.
                case R.id.option_2:
                    onBuyOptionClick();
                    break;
                case R.id.option_1:
                    handleLinkClick(v.getContext(),(String) v.getTag(),1,v);
                    break;
                case R.id.foot_link1:
                case R.id.foot_link2:
                case R.id.foot_link3:
                    handleLinkClick(v.getContext(),(String) v.getTag(),0,v);
                    break;
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * The dialog is shown only when the context is an Activity that is neither finishing nor
         * destroyed, but its buttons are wired either way.
         */
        public final void showNoCoinsDialog(){
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_book_advertise_no_coins, null);

            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setView(view);
            if ((context instanceof Activity)
                    && !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
                dialog.show();

            View cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            View buy = view.findViewById(R.id.buy);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) return;
                    // Replaces the popup's pay listener with one that retries requestBuy after a
                    // successful recharge, then starts the recharge action and closes this dialog.
                    PayUtils.setPaySuccessListener(new PayUtils.PaySuccessListener() {
                        @Override
                        public void onPayCancel() {
                        }

                        @Override
                        public void onSuccess() {
                            requestBuy();
                        }

                        @Override
                        public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
                            onSuccess();
                        }
                    });
                    NdActionExecutor.from((Activity) context).execute("ndaction:rechargecoin( )");
                    dialog.dismiss();
                }
            });
        }

        /**
         * When isUserDataPermitted is true, the user confirms in showRemoveChapterHint first;
         * otherwise the purchase request goes out directly.
         */
        public final void onBuyOptionClick(){
            if (Utils.isUserDataPermitted())
                showRemoveChapterHint();
            else
                requestBuy();
        }

        /**
         * The "ask again" hint starts selected. On confirm, the flag is stored as the selection:
         * selected sets the flag true, and unselected sets it false.
         */
        public final void showRemoveChapterHint(){
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_book_advertise_remove_chapter_hint, null);

            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setView(view);
            if ((context instanceof Activity)
                    && !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
                dialog.show();

            View hintView = view.findViewById(R.id.hint);
            hintView.setSelected(true);
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });

            View cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView message = view.findViewById(R.id.message);
            String pattern = context.getResources().getString(R.string.hint_remove_ad_in_chapter);
            // Fills the hint text with the removeAdPrice of the popup's bound chapterInfo.
            message.setText(FormatStringUtils.format(pattern, getChapterInfo(QuitAdModePopupWindow.this).getAdvertiseInfo().removeAdPrice));

            View buy = view.findViewById(R.id.confirm);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) return;
                    // Saves the checkbox state before buying; a later 10011 result in requestBuy
                    // sets the flag to true again.
                    Utils.setUserDataFlag(hintView.isSelected());
                    requestBuy();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Static accessor for the bound chapter; the view holder uses it in requestBuy and
     * showRemoveChapterHint.
     */
    public static BookChapterInfo getChapterInfo(QuitAdModePopupWindow quitAdModePopupWindow){
        return quitAdModePopupWindow.chapterInfo;
    }

    public static void registerPayListenerOf(QuitAdModePopupWindow quitAdModePopupWindow ,Context context){
        quitAdModePopupWindow.registerPaySuccessListener(context);
    }

}
