/*
 * Renders a VIP book strip: a rounded panel with a gradient background, a caption, an optional
 * title icon, an optional "more" button and a RecyclerView of books. The constructor creates the
 * BookAdapter and an image pullover before any view exists. initView binds the inflated stub view,
 * styles it, attaches the adapter and installs the click listeners. bindData2 then fills the
 * header from the FormChild's portalForm and hands its dataList to the adapter. BookHolder draws
 * each PortalClientItem_style2 as a cover, a corner mark and a name. A book click goes to the
 * FormChild's itemClickListener as STYLE_122, and a "more" click runs the form's tabButtonAction.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.databinding.ItemFormSearchVipStubBinding;
import com.tormelin.databinding.LayoutBookSearchVipBookLayoutBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FlingExit;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.view.form.BookFormTrackPosition2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds the VIP book strip. initView wires the views once the stub has inflated, and bindData2
 * writes the title, icon, "more" button and book list.
 */
public class VipBookItemStubHolder extends AsyncViewStubHolder<FormChild> {
    /**
     * Set in initView. bindData2 uses it without a null check, so any bind must come after
     * initView.
     */
    public ItemFormSearchVipStubBinding binding;
    public BookAdapter adapter;
    /**
     * Loads the header's title icon; each holder has its own pullover.
     */
    public IDrawablePullover pullover;

    public VipBookItemStubHolder(AsyncViewStub viewStub) {
        super(viewStub);
        // The adapter exists before any view does; initView attaches it to the list, and bindData2
        // can fill it.
        adapter = new BookAdapter(viewStub.getContext());
        pullover = DrawablePulloverFactory.createDrawablePullover();
        enableBindOnAttach();
    }

    @Override
    public void initView(@NonNull View view) {
        binding = ItemFormSearchVipStubBinding.bind(view);
        // Clipping to the outline cuts the panel's children to the rounded corners defined below.
        binding.mainRoot.setClipToOutline(true);
        binding.mainRoot.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The 15dp radius is recomputed from the view's current size each time the outline
                // is queried, so the corners follow resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dpToPxInt(15F));
            }
        });
        int[] colors = new int[]{
                Color.parseColor("#53321d"),
                Color.parseColor("#411b1b")
        };
        // A two-color gradient runs diagonally from top-left to bottom-right behind the whole
        // panel.
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(getContext2(), colors, GradientDrawable.Orientation.TL_BR);
        binding.mainRoot.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable2 = GradientDrawableFactory.create(
                getContext2(),
                Color.parseColor("#fff9f5"),
                0,
                0,
                Utils.dpToPxInt(13F)
        );
        binding.bookList.setBackground(gradientDrawable2);

        binding.bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state (dragging or settling) sets the global FlingExit.isFlinging
                // flag. This listener never clears it.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    FlingExit.isFlinging = true;
                }
            }
        });

        binding.bookList.setAdapter(adapter);
        // Gaps around the books, given in dp and converted to pixels with the application context.
        binding.bookList.addItemDecoration(new SimpleHGapItemDecorator(
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 21),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10)));

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View intoView) {
                // Only views tagged with a PortalItem_Style2 under style_click_wrap_data react;
                // all other clicks are ignored.
                Object tag = intoView.getTag(R.id.style_click_wrap_data);
                if (tag instanceof ProtocolData.PortalItem_Style2) {
                    ProtocolData.PortalItem_Style2 item = (ProtocolData.PortalItem_Style2) tag;
                    final FormChild formChild = (FormChild)getData2();
                    // With no bound data the navigation is skipped, but the click is still
                    // tracked. A null itemClickListener would throw.
                    if (null != formChild) {
                        formChild.itemClickListener.onItemClick(NdDataConst.FormStyle.STYLE_122, item.href, intoView, null);
                    }
                    TrackPositionHelper2.trackClick(intoView);
                }
            }
        });

        // The weak reference keeps the "more" listener, which lives on the views, from holding
        // this holder strongly. Once the reference is cleared, clicks do nothing.
        WeakReference<VipBookItemStubHolder> weakHolder = new WeakReference<>(this);
        View.OnClickListener moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipBookItemStubHolder holder = weakHolder.get();
                // data stays null until a bind has happened, and a form without portalForm has no
                // action to run.
                if (holder != null && holder.data != null) {
                    ProtocolData.PortalForm form = holder.data.portalForm;
                    if (form != null) {
                        ActionFactory.executeAction(v, form.tabButtonAction);
                    }
                }
            }
        };
        binding.moreTv.setOnClickListener(moreClickListener);
        binding.moreIm.setOnClickListener(moreClickListener);
    }

    @Override
    public void bindData2(View root, FormChild data) {
        // A null FormChild leaves the strip showing whatever was bound before.
        if (null == data) {
            return;
        }
        // Without a portalForm the header is not touched, so the previous caption, icon and button
        // stay as they were.
        if (null != data.portalForm) {
            binding.titleTv.setText(data.portalForm.caption);
            // An empty or null leftTitleIcon hides the icon instead of loading it.
            if (!TextUtils.isEmpty(data.portalForm.leftTitleIcon)) {
                binding.vipIcon.setVisibility(View.VISIBLE);
                pullover.pullForImageView(data.portalForm.leftTitleIcon, binding.vipIcon);
            } else {
                binding.vipIcon.setVisibility(View.GONE);
            }

            // An empty tabButtonCaption hides the whole moreGroup; a non-empty one shows the group
            // and uses the caption as the button text.
            if (!TextUtils.isEmpty(data.portalForm.tabButtonCaption)) {
                binding.moreGroup.setVisibility(View.VISIBLE);
                binding.moreTv.setText(data.portalForm.tabButtonCaption);
            } else {
                binding.moreGroup.setVisibility(View.GONE);
            }
        }

        // Unchecked cast: dataList must be an ArrayList, or this line throws.
        ArrayList<ProtocolData.PortalItem_BaseStyle> items = (ArrayList<ProtocolData.PortalItem_BaseStyle>) data.dataList;
        adapter.setDataArray(items);
    }

    public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_BaseStyle, BookHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflateView(R.layout.layout_book_search_vip_book_layout, parent);
            return new BookHolder(view);
        }
    }

    public static class BookHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_BaseStyle> {
        public LayoutBookSearchVipBookLayoutBinding binding;

        public BookHolder(View itemView) {
            super(itemView, 0);
            binding = LayoutBookSearchVipBookLayoutBinding.bind(itemView);
        }

        @Override
        public void bindData(ProtocolData.PortalItem_BaseStyle data, int position) {
            // Only PortalClientItem_style2 items are drawn. For any other item, a recycled holder
            // keeps its previous content.
            if (data instanceof PortalClientItem_style2) {
                ProtocolData.PortalItem_Style2 bookStyle = (PortalClientItem_style2) data;
                BookCoverHelper.loadCover(binding.bookCover.coverImg, bookStyle.img, null);
                binding.bookCover.cornerMark.bindCornerMark(bookStyle.cornerMark);
                binding.bookName.setText(bookStyle.title);

                String sensorsData = bookStyle.sensorsData;
                // The item's sensorsData goes into a TrackExtraData that is bound to the root view
                // with the href and the VIP_BOOK id. TrackPositionHelper2.trackClick is called
                // from the click listener in initView.
                TrackExtraData.Builder builder = new TrackExtraData.Builder();
                TrackExtraData extraData = builder.extraData;
                extraData.sensorsData = sensorsData;
                BookFormTrackPosition2.bindTrackPosition(
                        binding.getRoot(),
                        bookStyle.href,
                        SaConst.VIP_BOOK.id,
                        extraData
                );
            }
        }
    }
}
