/*
 * Turns a list of HalfScreenModel entries into chapter pay cards, choosing the card kind from each
 * entry's style. The style doubles as the view type, and onCreateViewHolder maps it to a holder.
 * Most holders wrap a FrameLayout around a ViewStub and hand the stub to a pay-part holder, while
 * the ad style inflates a layout that holds three stubs. Every bind runs the base bind and then
 * passes the adapter's shared PayInfoParagraph to the holder, so setPayInfo has to be called
 * before binding or holders receive null. Holders forward release, attach, day mode and exposure
 * calls to their pay parts.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.textpanel.DayModeChangeListener;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class HalfScreenModelAdapter extends AbsRecycleViewAdapter<ProtocolData.HalfScreenModel, HalfScreenModelAdapter.ViewHolder> {

    public HalfScreenModelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Styles outside 1 to 7 fall to the default case, which yields a ViewHolderA with no pay
        // part: an empty padded frame.
        return getItem(position).style;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ProtocolData.HalfScreenModel halfScreenModel, int position, int viewType) {
        super.onBindViewHolder(holder, halfScreenModel, position, viewType);

        // Every holder gets the same paragraph from the adapter field, which is null until
        // setPayInfo is called.
        holder.bindPayInfo(payInfo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewHolder viewHolder = null;

        switch (viewType) {
            //章节付费整章购买
            case 1:
                viewHolder = new AdapterFullBookHolder(new FrameLayout(context));
                break;
            //批量购买宫格式样
            case 2:
                FrameLayout layout = new FrameLayout(context);
                // Width is match parent (-1) and height is wrap content (-2), so the grid frame
                // spans the row.
                layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                viewHolder = new AdapterGridBatchViewHolder(layout);
                break;
            //整章购买优惠券
            case 3:
                viewHolder = new AdapterCouponViewHolder(new FrameLayout(context));
                break;
            //看广告
            case 4:
                // Unlike the other cases, this inflates a full layout from the parent's context,
                // because the ad holder looks up its three stubs by id inside it.
                viewHolder = new AdapterWatchAdViewHolder(View.inflate(parent.getContext(), R.layout.layout_chapter_pay_model, null));
                break;
            case 5:
                viewHolder = new AdapterPreViewHolder(new FrameLayout(context));
                break;
            case 6:
                viewHolder = new AdapterBatchAllHolder(new FrameLayout(context));
                break;
            case 7:
                viewHolder = new AdapterUnlockNextViewHolder(new FrameLayout(context));
                break;
            default:
                viewHolder = new ViewHolderA(new FrameLayout(context));
                break;

        }

        return viewHolder;
    }

    public abstract static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.HalfScreenModel> implements DayModeChangeListener, Exposable {

        /**
         * Holds the reference that the adapter last passed through bindPayInfo.
         */
        public PayInfoParagraph payInfo;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void onRelease() {

        }

        /**
         * Marks the bound paragraph as changed; does nothing when no paragraph has been bound.
         */
        public void releaseParagraph() {
            if (payInfo != null) {
                payInfo.setChanged(true);
            }
        }

        @Override
        public void onDayModeChanged() {

        }

        public void bindPayInfo(PayInfoParagraph payInfo){
            this.payInfo = payInfo;
        }

        public void onAttach(ViewGroup parent){

        }

        @Override
        public abstract void bindData(ProtocolData.HalfScreenModel item, int position);
    }

    /**
     * Base for holders with a single pay part: subclasses add one stub and set payHolder in their
     * constructors, and each forwarded call is skipped while payHolder is null.
     */
    public static class ViewHolderA extends ViewHolder {
        public PayInfoViewHolder<ProtocolData.HalfScreenModel> payHolder;
        public FrameLayout container;

        public ViewHolderA(FrameLayout itemView) {
            super(itemView);

            container = itemView;

            // Turning off clipping lets the pay part draw beyond the frame's bounds and padding.
            itemView.setClipChildren(false);
            itemView.setClipToPadding(false);

            int padding = Utils.dpToPxInt(16);
            // Sets 16 dp on both sides, computed by two different helpers; top and bottom stay 0.
            itemView.setPadding(padding, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16f), 0);
        }

        @Override
        public void onRelease() {
            super.onRelease();
            if (payHolder != null) {
                payHolder.release();
            }
        }

        public void addStubView(View stub) {
            // addView gives the stub FrameLayout.LayoutParams because the container is a
            // FrameLayout, which is why the cast holds; the centered gravity carries over to the
            // view the stub inflates.
            container.addView(stub);
            ((FrameLayout.LayoutParams) stub.getLayoutParams()).gravity = Gravity.CENTER;
        }

        @Override
        public void bindPayInfo(PayInfoParagraph payInfo) {
            super.bindPayInfo(payInfo);
            if (payHolder != null) {
                payHolder.setParagraph(payInfo);
            }
        }

        @Override
        public void onAttach(ViewGroup parent) {
            super.onAttach(parent);
            if (payHolder != null) {
                payHolder.attachTo(parent);
            }
        }

        @Override
        public void bindData(ProtocolData.HalfScreenModel item, int position) {
            if (payHolder != null) {
                payHolder.bindData(item);
            }
        }

        @Override
        public void onDayModeChanged() {
            super.onDayModeChanged();
            if(payHolder != null) {
                payHolder.applyDayMode();
            }
        }

        @Override
        public void expose() {
            if (payHolder != null) {
                // Skips exposure until the stub has been inflated, so a card whose pay part never
                // showed reports nothing.
                if (!payHolder.isInflated()) {
                    return;
                }
                payHolder.expose();
            }
        }

    }


    /**
     * This and the following ViewHolderA subclasses differ only in the stub layout and the
     * pay-part class paired with it.
     */
    public static class AdapterFullBookHolder extends ViewHolderA {

        public AdapterFullBookHolder(FrameLayout itemView) {
            super(itemView);

            ViewStub stub = new ViewStub(itemView.getContext(), R.layout.layout_chapter_pay_full_buy);
            addStubView(stub);

            payHolder = new ChapterPayFullBuyViewHolder(stub);
        }
    }


    public static class AdapterPreViewHolder extends ViewHolderA {

        public AdapterPreViewHolder(FrameLayout itemView) {
            super(itemView);

            ViewStub stub = new ViewStub(itemView.getContext(), R.layout.layout_chapter_pay_preview_unlock);
            addStubView(stub);

            payHolder = new ChapterPayPreviewUnlockViewHolder(stub);
        }
    }

    public static class AdapterBatchAllHolder extends ViewHolderA {

        public AdapterBatchAllHolder(FrameLayout itemView) {
            super(itemView);

            ViewStub stub = new ViewStub(itemView.getContext(), R.layout.layout_chapter_pay_all_batch_buy);
            addStubView(stub);

            payHolder = new ChapterPayBatchAllViewHolder(stub);
        }
    }


    /**
     * 批量购买宫格式样viewHolder
     */
    public static class AdapterGridBatchViewHolder extends ViewHolderA {

        public AdapterGridBatchViewHolder(FrameLayout itemView) {
            super(itemView);

            ViewStub stub = new ViewStub(itemView.getContext(), R.layout.layout_chapter_pay_grid_batch_buy);
            addStubView(stub);

            payHolder = new ChapterPayBatchGridViewHolder(stub);
        }
    }

    public static class AdapterCouponViewHolder extends ViewHolderA {

        public AdapterCouponViewHolder(FrameLayout itemView) {
            super(itemView);

            ViewStub stub = new ViewStub(itemView.getContext(), R.layout.layout_chapter_pay_coupon);
            addStubView(stub);

            payHolder = new ChapterPayCouponViewHolder(stub);
        }

    }

    /**
     * 看广告
     */
    public static class AdapterWatchAdViewHolder extends ViewHolder implements
            WatchAdPartHolder.WatchAdListener,
            WatchMultiAdPartAbsHolder.WatchMultiAdListener {

        public WatchMultiAdNewPartHolder multiAdHolder;
        public WatchAdPointPartHolder pointAdHolder;
        public WatchAdPartUnEnableHolder unEnableHolder;
        /**
         * Lets release, paragraph binding, attach, day mode and exposure loop over all three parts
         * in one pass.
         */
        public PayInfoViewHolder[] payHolders;

        public AdapterWatchAdViewHolder(View itemView) {
            super(itemView);
            // Each part is built from a stub in the inflated layout and receives this holder,
            // which implements both ad listener interfaces.
            multiAdHolder = new WatchMultiAdNewPartHolder((ViewStub) findViewById(R.id.panel_watch_ads),this);
            pointAdHolder = new WatchAdPointPartHolder((ViewStub) findViewById(R.id.watch_ad_point),this);
            unEnableHolder = new WatchAdPartUnEnableHolder((ViewStub) findViewById(R.id.panel_watch_ads_un_enable_stub),this);

            payHolders = new PayInfoViewHolder[]{
                    multiAdHolder,
                    pointAdHolder,
                    unEnableHolder,
            };
        }

        @Override
        public void onRelease() {
            super.onRelease();

            for (PayInfoViewHolder payHolder: payHolders){
                if(payHolder != null) {
                    payHolder.release();
                }
            }
        }

        @Override
        public void bindPayInfo(PayInfoParagraph payInfo) {
            super.bindPayInfo(payInfo);

            for (PayInfoViewHolder payHolder: payHolders){
                if(payHolder != null) {
                    payHolder.setParagraph(payInfo);
                }
            }
        }

        @Override
        public void onAttach(ViewGroup parent) {
            super.onAttach(parent);


            for (PayInfoViewHolder payHolder: payHolders){
                if(payHolder != null) {
                    payHolder.attachTo(parent);
                }
            }
        }

        @Override
        public void bindData(ProtocolData.HalfScreenModel item, int position) {
            // Only the multi-ad and point parts get data here; the ad payload is passed only for
            // style 4 and null otherwise, and the unavailable part is not bound.
            multiAdHolder.bindData(item.style == 4 ? item.data.admobAd : null);
            pointAdHolder.bindData(item.style == 4 ? item.data.admobAd : null);
        }

        @Override
        public void onDayModeChanged() {
            super.onDayModeChanged();

            for (PayInfoViewHolder payHolder: payHolders){
                if(payHolder != null) {
                    payHolder.applyDayMode();
                }
            }
        }

        @Override
        public void expose() {
            // Unlike ViewHolderA, this exposes every part without checking whether its stub has
            // been inflated.
            for (PayInfoViewHolder payHolder: payHolders){
                if(payHolder != null) {
                    payHolder.expose();
                }
            }
        }

        @Override
        public void onWatchAdStart() {

        }

        @Override
        public void onWatchAdDone() {
            // Once an ad finishes, sends a refresh through BookReadReceiver with false, 2 and
            // null.
            BookReadReceiver.sendRefresh(false, 2, null);
        }

    }

    public static class AdapterUnlockNextViewHolder extends ViewHolderA {

        public AdapterUnlockNextViewHolder(FrameLayout itemView) {
            super(itemView);

            ViewStub stub = new ViewStub(itemView.getContext(), R.layout.layout_chapter_pay_auto_unlock);
            addStubView(stub);

            payHolder = new ChapterPayAutoUnLockViewHolder(stub);
        }
    }
    /**
     * Adapter-wide paragraph handed to each holder in onBindViewHolder; changing it affects only
     * holders bound afterwards.
     */
    public PayInfoParagraph payInfo;

    public void setPayInfo(PayInfoParagraph payInfo) {
        this.payInfo = payInfo;
    }
}
