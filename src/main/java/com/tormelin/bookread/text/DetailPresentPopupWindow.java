/*
 * Loads the book's presents as soon as the window is built, so the layout shows its loading view
 * until the 40018 answer arrives. A successful answer is stored, the first gift is preselected and
 * the holder builds the pager; a null or failed answer, or a network error, closes the popup. The
 * window and its holder share state both ways: the window keeps response and selected, and the
 * holder reads them to draw pages and writes selected when a gift is tapped. Sending reads the
 * count from the number field. Only a successful 40019 answer closes the popup; a failed one
 * leaves it open for another try.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.DetailPresentLayoutBinding;
import com.tormelin.databinding.ItemPresentTypeBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.DownUpPopupWindow;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.List;

/**
 * Gives a book a present from a bottom popup: the book's presents (protocol 40018), four a page,
 * the count and the coins it costs against the balance, then sending (40019). A present sent is
 * told to listener and, as on the present page, to the "present_callback" listeners.
 */
public class DetailPresentPopupWindow extends DownUpPopupWindow<DetailPresentPopupWindow.DetailPresentViewHolder> {
    /**
     * Gifts per pager page, and getCount rounds up: seven gifts make (7 + 3) / 4 = 2 pages, with
     * three gifts on the second.
     */
    public static final int PAGE_SIZE = 4;

    public interface OnPresentSentListener {
        void onSuccess();
    }

    public final String bookId;
    public final int bookType;
    public final OnPresentSentListener listener;
    /**
     * Set only by a successful 40018 answer; bindPresents reads it without a null check, so it
     * must not run before that.
     */
    public ProtocolData.Response_40018 response;
    /**
     * The gift a send will give; it is null when the list came back empty, and send then refuses
     * with a toast.
     */
    public ProtocolData.BookGiftInfo selected;

    public DetailPresentPopupWindow(Activity activity, String bookId, int bookType, OnPresentSentListener listener) {
        super(activity, null);
        this.bookId = bookId;
        this.bookType = bookType;
        this.listener = listener;
        // The holder reaches response, selected and bookId through this back-reference, so it is
        // set before loadPresents can call back into it.
        getViewHolder().setWindow(this);
        loadPresents();
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.detail_present_layout, null);
    }

    @Override
    public DetailPresentViewHolder createViewHolder() {
        return new DetailPresentViewHolder();
    }

    public final void loadPresents() {
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("BookType", bookType);
        HttpHelper.Builder<ProtocolData.Response_40018> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_40018.class);
        builder.setUrl(writer.url(40018));
        builder.setTag(40018);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40018>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40018 data) {
                // Only resultState 10000 counts as success; any other answer shows its errMsg, and
                // a null one the no-gift string, then closes the popup since there is nothing to
                // choose.
                if (data != null && data.resultState == 10000) {
                    response = data;
                    // Preselects the first gift so the cost line has a value at once; with null or
                    // empty gifts, selected stays null and the pager has zero pages.
                    selected = data.gifts == null || data.gifts.isEmpty() ? null : data.gifts.get(0);
                    getViewHolder().bindPresents();
                } else {
                    ToastHelper.showToast(data == null ? mContext.getString(R.string.present_no_gift) : data.errMsg);
                    dismiss();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                // A failed load also closes the popup, as there is nothing to show.
                ToastHelper.showToast(R.string.network_request_error);
                dismiss();
            }
        });
        builder.get();
    }

    /**
     * count comes from getCount, which gives 0 for a blank or non-numeric field, so such input
     * stops at the second check below.
     */
    public final void send(int count) {
        if (selected == null) {
            ToastHelper.showToast(R.string.choose_one_item_to_reward);
            return;
        }
        if (count <= 0) {
            ToastHelper.showToast(R.string.present_num_null);
            return;
        }
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("GiftId", selected.id);
        writer.append("Num", count);
        writer.append("Msg", "");
        // The 40019 answer is parsed as the Response_40006 class, and that instance is passed on
        // whole in the bundle below.
        HttpHelper.Builder<ProtocolData.Response_40006> builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
        builder.setDataClass(ProtocolData.Response_40006.class);
        builder.setUrl(writer.url(40019));
        builder.setTag(40019);
        builder.setForcePull(true);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40006>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40006 data) {
                if (data != null && data.resultState == 10000) {
                    // A blank errMsg falls back to the default success string; a non-empty one is
                    // shown instead.
                    ToastHelper.showToast(data.errMsg == null || data.errMsg.isEmpty() ? mContext.getString(R.string.reward_successed) : data.errMsg);
                    Bundle bundle = new Bundle();
                    // The answer goes under "action_data" to the "present_callback" listeners
                    // first, then to this popup's own listener, and only then does the window
                    // close.
                    bundle.putSerializable("action_data", data);
                    CallBackManager.getInstance().dispatch("present_callback", bundle);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    dismiss();
                } else {
                    // A failure keeps the popup open so the gift or count can be changed and sent
                    // again.
                    ToastHelper.showToast(data == null || data.errMsg == null || data.errMsg.isEmpty() ? mContext.getString(R.string.reward_failed) : data.errMsg);
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                // Unlike a load error, a send error leaves the window open.
                ToastHelper.showToast(R.string.network_request_error);
            }
        });
        builder.get();
    }

    public static class DetailPresentViewHolder implements AbsPopupWindow.ViewHolder, View.OnClickListener {
        public DetailPresentLayoutBinding binding;
        public DetailPresentPopupWindow window;

        @Override
        public void bind(View rootView) {
            binding = DetailPresentLayoutBinding.bind(rootView);
            // Starts the count at 1, so the first cost shown is one gift's price.
            binding.numberInput.setText("1");
            // One listener serves all six views; onClick tells them apart by identity.
            for (View view : new View[]{binding.cancelButton, binding.confirmButton, binding.idSend, binding.idAdd, binding.idReduce, binding.recharge}) {
                view.setOnClickListener(this);
            }
        }

        public void setWindow(DetailPresentPopupWindow window) {
            this.window = window;
        }

        /**
         * Blank, non-numeric or overflowing input gives 0 here. Negative numbers pass through, so
         * callers clamp or reject them.
         */
        public int getCount() {
            try {
                return Integer.parseInt(binding.numberInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Hides the loading view and builds the pager; it is called only once window.response has
         * been set.
         */
        public void bindPresents() {
            ProtocolData.Response_40018 response = window.response;
            binding.loading.setVisibility(View.GONE);
            binding.readRewardBalance.setText(response.coin + window.mContext.getString(R.string.present_yuebi));
            List<ProtocolData.BookGiftInfo> gifts = response.gifts;
            binding.giftsWrapper.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // Zero pages when the server sent no gift list.
                    return gifts == null ? 0 : (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int page) {
                    LinearLayout row = new LinearLayout(container.getContext());
                    // Page p shows indices from p*4 up to, but not including, min(size, (p+1)*4).
                    // With 7 gifts, page 1 shows indices 4, 5 and 6.
                    for (int i = page * PAGE_SIZE; i < Math.min(gifts.size(), (page + 1) * PAGE_SIZE); i++) {
                        ProtocolData.BookGiftInfo gift = gifts.get(i);
                        ItemPresentTypeBinding item = ItemPresentTypeBinding.inflate(LayoutInflater.from(container.getContext()), row, false);
                        item.tvPresentName.setText(gift.name);
                        item.presentPrice.setText(gift.coin + container.getContext().getString(R.string.present_yuebi));
                        DrawablePulloverFactory.createDrawablePullover().pullForImageView(gift.imgSrc, item.presentImg);
                        // The tile is marked by identity with the window's choice, so only that
                        // very object from response.gifts is highlighted.
                        item.getRoot().setSelected(gift == window.selected);
                        item.getRoot().setOnClickListener(v -> {
                            window.selected = gift;
                            // Together with POSITION_NONE below, this makes the pager rebuild
                            // every page, so the old tile drops its selected state and the new
                            // tile takes it.
                            notifyDataSetChanged();
                            updateNeed();
                        });
                        // Zero width with weight 1 splits each row evenly among its own tiles, so
                        // the tiles of a short last page come out wider.
                        row.addView(item.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }
                    container.addView(row);
                    return row;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }
            });
            // Fills in the cost and description for the preselected gift.
            updateNeed();
        }

        /** The coins the chosen count of the chosen present costs. */
        public void updateNeed() {
            ProtocolData.BookGiftInfo gift = window.selected;
            // A negative count costs 0 because of max; a 20-coin gift at count 3 shows 60 followed
            // by the currency string.
            binding.idNeed.setText(gift == null ? "" : gift.coin * Math.max(getCount(), 0) + window.mContext.getString(R.string.present_yuebi));
            binding.noticeWords.setText(gift == null ? "" : gift.desc);
        }

        @Override
        public void onClick(View v) {
            if (v == binding.cancelButton) {
                window.dismiss();
            } else if (v == binding.confirmButton || v == binding.idSend) {
                window.send(getCount());
            } else if (v == binding.idAdd || v == binding.idReduce) {
                // Steps the count by one and never below 1. From a blank or invalid field (read as
                // 0), both add and reduce give 1.
                binding.numberInput.setText(String.valueOf(Math.max(1, getCount() + (v == binding.idAdd ? 1 : -1))));
                updateNeed();
            } else if (v == binding.recharge) {
                // Opens recharge through an action URL carrying this book's id; the popup stays
                // open.
                ActionFactory.executeAction(v, "ndaction:rechargecoin(pickchannel=1&bookid=" + window.bookId + ")");
            }
        }
    }
}
