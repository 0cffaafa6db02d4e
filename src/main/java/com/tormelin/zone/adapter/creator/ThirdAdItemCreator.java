/*
 * Builds a list row that is a ViewPager of ad and image pages for one FormChild, 260dp tall for a
 * single item of faceBookGdsType and 130dp otherwise. getView returns the row untouched when it is
 * already bound to the same FormChild. Otherwise it creates a pager with a new adapter or rebinds
 * the existing one, restoring the page index kept in the child's pageState. The adapter builds
 * each page from a PortalItem_Style1: a plain image when gdsId is empty, or otherwise a view
 * chosen by gdsType. Destroyed pages go into two pools held by the creator, so every adapter it
 * creates draws from and refills the same pools.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.RewardAdListenerImpl;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverBgFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style1;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.adapter.FormChild;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ThirdAdItemCreator extends AbstractRootItemCreator<FormChild> {
    public static final String TAG = ThirdAdItemCreator.class.getName();

    /**
     * The gdsType value that sends a page through loadFaceBookNativeAd in createItemView and gives
     * a single-item row the taller height.
     */
    public int faceBookGdsType = 5;

    // 存储当前数据.
    public FormChild child;

    // 图片ImageView列表.
    public List<ImageView> recycledImageViews = new ArrayList<ImageView>(2);

    // Ad3View列表.
    public SparseArray<List<View>> recycledViews = new SparseArray<List<View>>();

    /**
     * Width fills the parent; height is then fixed by applyHeight.
     */
    public AbsListView.LayoutParams createLayoutParams(Context ctx, boolean isSingleFaceBookAdStyle) {
        AbsListView.LayoutParams lp = applyHeight(ctx, new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), isSingleFaceBookAdStyle);
        return lp;
    }

    public AbsListView.LayoutParams applyHeight(Context ctx, AbsListView.LayoutParams lp, boolean isSingleFaceBookAdStyle) {
        // Example: a single item of faceBookGdsType gives 260dp; any other data gives 130dp,
        // converted to pixels.
        if (isSingleFaceBookAdStyle) {
            lp.height = Utils.dpToPxCtx(260.0F);
        } else {
            lp.height = Utils.dpToPxCtx(130.0F);
        }
        return lp;

    }

    @Override
    public View getView(Context cxt, IDrawablePullover drawablePullover, FormChild data, View convertView,
            ViewGroup parent) {

        // Refreshing is skipped only when a convertView exists and child is the same FormChild
        // object as data. child is a single field for the whole creator, so it holds the data from
        // the most recent bind by any call.
        boolean isRefresh = false;
        if (convertView == null) {
            isRefresh = true;
        } else if (child != data) {
            isRefresh = true;
        }

        if (!isRefresh) {
            return convertView;
        }

        this.child = data;
        // dataList is cast to ArrayList, so it must be one; isSingleFaceBookAd below also needs at
        // least one item.
        ArrayList<PortalItem_BaseStyle> itemDatas = (ArrayList<PortalItem_BaseStyle>) data.dataList;
        ViewPager formViewPager;
        WinAdFormViewPagerAdapter viewPagerAdapter;
        int size = itemDatas.size();

        if (convertView == null) {
            formViewPager = new ViewPager(cxt);
            formViewPager.setLayoutParams(createLayoutParams(cxt, isSingleFaceBookAd(itemDatas)));
            viewPagerAdapter = new WinAdFormViewPagerAdapter(cxt, drawablePullover);
            viewPagerAdapter.items = itemDatas;
            viewPagerAdapter.formChild = data;
            formViewPager.setAdapter(viewPagerAdapter);
            final WinAdFormViewPagerAdapter pageAdapter = viewPagerAdapter;
            formViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int index) {
                    // Writes to the child this pager is currently bound to.
                    pageAdapter.formChild.pageState.index = index;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Restores the page kept in pageState; for example, index 2 saved on an earlier visit
            // reopens the row on page 2.
            int intentIndex = this.child.pageState.index;
            convertView = formViewPager;
            if (intentIndex != 0) {
                formViewPager.setCurrentItem(intentIndex);
            } else {
                formViewPager.setCurrentItem(0);
            }
        } else {
            // A reused row keeps its pager and adapter; only the items, the bound child and the
            // height change.
            formViewPager = (ViewPager) convertView;
            PagerAdapter pagerAdapter = formViewPager.getAdapter();
            if (pagerAdapter instanceof WinAdFormViewPagerAdapter) {
                ((WinAdFormViewPagerAdapter) pagerAdapter).setItems(itemDatas);
                ((WinAdFormViewPagerAdapter) pagerAdapter).formChild = data;
            }

            convertView.setLayoutParams(applyHeight(cxt, (AbsListView.LayoutParams) convertView.getLayoutParams(),
                    isSingleFaceBookAd(itemDatas)));

            // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the new
            // items. The saved index is read first, since clamping the current page there selects
            // a page and overwrites it.
            int savedIndex = data.pageState.index;
            pagerAdapter.notifyDataSetChanged();
            formViewPager.setCurrentItem(savedIndex, false);
        }

        return convertView;

    }

    public class WinAdFormViewPagerAdapter extends PagerAdapter {
        public Context context;
        public ArrayList<PortalItem_BaseStyle> items;
        public IDrawablePullover pullover;
        public FormChild formChild;
        // 点击事件
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 防止快速点击
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Pages carry their PortalItem_BaseStyle as the view tag; an untagged view is
                // ignored.
                Object obj = v.getTag();
                if (obj == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // A second repeat-click check through the frame Utils class, with the same hash
                // key and the same 1000 argument.
                if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                PortalItem_BaseStyle itemData = (PortalItem_BaseStyle) obj;
                if (context instanceof BookStoreActivity) {
                    int index = BookStoreActivity.currentPageIndex;
                }
                // The click goes through the creator's child field, the FormChild bound most
                // recently by getView, rather than this adapter's formChild; the WIN_AD style and
                // the item's href are passed on.
                if (ThirdAdItemCreator.this.child.itemClickListener != null) {
                    ThirdAdItemCreator.this.child.itemClickListener.onItemClick(NdDataConst.FormStyle.WIN_AD,
                            ProtocolDataUtils.getHref(itemData), v, null);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        public WinAdFormViewPagerAdapter(Context context, IDrawablePullover pullover) {
            this.context = context;
            this.pullover = pullover;
        }

        public void setItems(ArrayList<PortalItem_BaseStyle> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // items must be set before the pager asks for a count; getView assigns it right after
            // constructing a new adapter.
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as gone, so each notifyDataSetChanged sends all live pages
            // through destroyItem, refilling the pools, and then rebuilds them through
            // instantiateItem.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null without adding a view when there is no data, the position is out of
            // range, or createItemView yields nothing.
            if (items == null || items.isEmpty()) {
                return null;
            }

            if (position < 0 || position >= items.size()) {
                return null;
            }
            View rlItem = createItemView(position, items);
            if (rlItem == null) {
                return null;
            }

            container.addView(rlItem);

            return rlItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only views tagged with a PortalItem_Style1 are pooled; any other view is just
            // removed.
            if (object == null || !(object instanceof View)) {
                return;
            }
            View v = (View) object;
            container.removeView(v);

            Object obj = v.getTag();
            if (obj == null || !(obj instanceof PortalItem_Style1)) {
                return;
            }

            PortalItem_Style1 data = (PortalItem_Style1) obj;
            // Image pages with no gdsId go to the image pool; pages with a gdsId go to the list
            // for their gdsType, so a type-4 image that has an id is pooled by type rather than as
            // an image.
            if (StringUtil.isEmpty(data.gdsId)) {
                if (v instanceof ImageView) {
                    recycledImageViews.add((ImageView) v);
                }
            } else {
                List<View> viewList = recycledViews.get(data.gdsType);
                // The list for a gdsType is created the first time a view of that type is pooled.
                if (viewList == null) {
                    viewList = new ArrayList<View>();
                    recycledViews.put(data.gdsType, viewList);
                }

                viewList.add(v);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        /**
         * 创建页卡内容.
         */
        public final View createItemView(int index, ArrayList<PortalItem_BaseStyle> items) {
            View itemView = null;
            if (items == null || items.isEmpty()) {
                return itemView;
            }

            if (index >= items.size()) {
                return itemView;
            }

            PortalItem_BaseStyle item = items.get(index);
            if (item == null || !(item instanceof PortalItem_Style1)) {
                return itemView;
            }

            PortalItem_Style1 itemData = (PortalItem_Style1) item;
            // An empty gdsId means a plain image page: the last pooled ImageView is reused if
            // there is one, otherwise a new one is made.
            if (TextUtils.isEmpty(itemData.gdsId)) {
                ImageView imageView = null;
                if (recycledImageViews.size() > 0) {
                    imageView = recycledImageViews.remove(recycledImageViews.size() - 1);
                }
                if (imageView == null) {
                    imageView = new ImageView(context);
                }
                bindImage(imageView, itemData);
                itemView = imageView;
            } else {
                // For ad pages the last pooled view of the same gdsType is taken; it is reused
                // only while it still carries a PortalItem_Style1 tag.
                List<View> ad3viewList = recycledViews.get(itemData.gdsType);
                if (ad3viewList != null && ad3viewList.size() > 0) {
                    itemView = ad3viewList.remove(ad3viewList.size() - 1);
                }
                if (itemView == null || !(itemView.getTag() instanceof PortalItem_Style1)) {
                    // With no usable pooled view, faceBookGdsType gets a new FrameLayout passed to
                    // loadFaceBookNativeAd, type 4 gets an image from createImageView, and every
                    // other type gets a view from getAdView.
                    if (itemData.gdsType == faceBookGdsType) {
                        FrameLayout frameLayout = new FrameLayout(context);
                        itemView = frameLayout;
                        AdvertiseFactory.getInstance().loadFaceBookNativeAd(context, itemData.gdsId, frameLayout);
                    } else if (itemData.gdsType == 4) {
                        itemView = createImageView(itemData);
                    } else {
                        itemView = AdvertiseFactory.getInstance().getAdView(context, itemData.gdsType,
                                itemData.gdsId, itemData.refresh);

                    }
                } else {
                    // With a pooled view, faceBookGdsType and type 4 still build new views and
                    // drop the pooled one, and type 3 rebinds the pooled view via bindView. Types
                    // 1 and 2 build a new view only when the pooled view's gdsId differs;
                    // otherwise the pooled view is returned as it is. Example: a pooled type-1
                    // view with id A serves an item with id A unchanged, while an item with id B
                    // gets a new ad view.
                    PortalItem_Style1 ad3ViewHolder = (PortalItem_Style1) itemView.getTag();
                    if (itemData.gdsType == faceBookGdsType) {
                        FrameLayout frameLayout = new FrameLayout(context);
                        itemView = frameLayout;
                        AdvertiseFactory.getInstance().loadFaceBookNativeAd(context, itemData.gdsId, frameLayout);
                    } else if (itemData.gdsType == 4) {
                        itemView = createImageView(itemData);
                    } else if (itemData.gdsType == 3) {
                        AdvertiseFactory.getInstance().bindView(itemView, itemData.gdsType, itemData.gdsId);
                    } else if (ad3ViewHolder == null || !ad3ViewHolder.gdsId.equals(itemData.gdsId)) {
                        if (itemData.gdsType > 0 && itemData.gdsType < 3) {
                            itemView = AdvertiseFactory.getInstance().getAdView(context, itemData.gdsType,
                                    itemData.gdsId, itemData.refresh);
                        }
                    }
                }
            }
            // The item becomes the tag so that destroyItem knows which pool takes the view and the
            // click listeners can read the item.
            if (itemView != null) {
                itemView.setTag(itemData);
            }
            return itemView;

        }

        /**
         * Draws from the same image pool as plain image pages.
         */
        public final View createImageView(PortalItem_Style1 itemData) {
            ImageView imageView = null;
            if (recycledImageViews.size() > 0) {
                imageView = recycledImageViews.remove(recycledImageViews.size() - 1);
            }
            if (imageView == null) {
                imageView = new ImageView(context);
            }
            imageView.setTag(itemData);
            bindImage(imageView, itemData);
            return imageView;
        }

        public final void bindImage(ImageView imageView, PortalItem_Style1 itemData) {
            int paddingLeft = 0;
            // Items flagged canNotChange get a 30dp left padding and MATRIX scaling; others get
            // FIT_XY and no padding. Adding 0.5 before the int cast rounds to the nearest pixel,
            // so 60.6 becomes 61.
            if (ProtocolDataUtils.isTrue(itemData.canNotChange)) {
                paddingLeft = (int) (Utils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F) + 0.5);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Padding is set on every bind, so a pooled view that had the 30dp padding loses it
            // when reused for an unflagged item.
            imageView.setPadding(paddingLeft, 0, 0, 0);
            pullover.pullForImageView(itemData.img, BookCoverBgFactory.createCoverBg(), imageView);
            imageView.setOnClickListener(clickListener);
            imageView.setTag(itemData);
            // Type-4 images replace the shared click listener with one that loads a rewarded ad
            // through AdSdkType.ADMOB for the gdsId in the view's tag.
            if (itemData.gdsType == 4) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // 防止快速点击
                        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        Object tag = v.getTag();
                        if (tag instanceof PortalItem_Style1) {
                            PortalItem_Style1 adStyle = (PortalItem_Style1) tag;
                            AdvertiseFactory.getInstance().loadRewardAd(context, adStyle.gdsId, AdSdkType.ADMOB,
                                    new RewardAdListenerImpl(0), false);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * items must be non-empty, because get(0) runs before the size check; the result is true only
     * for a single PortalItem_Style1 of faceBookGdsType.
     */
    public boolean isSingleFaceBookAd(List<PortalItem_BaseStyle> items) {
        PortalItem_BaseStyle baseStyle = items.get(0);
        if (items.size() <= 1 && baseStyle != null && baseStyle instanceof PortalItem_Style1
                && ((PortalItem_Style1) baseStyle).gdsType == faceBookGdsType) {
            return true;
        }

        return false;
    }

    /**
     * Same shape as isSingleFaceBookAd: true only for a single PortalItem_Style1 with a non-empty
     * gdsId, and it also needs a non-empty list.
     */
    public boolean hasAdId(List<PortalItem_BaseStyle> items) {
        PortalItem_BaseStyle baseStyle = items.get(0);
        if (items.size() <= 1 && baseStyle != null && baseStyle instanceof PortalItem_Style1) {
            return !TextUtils.isEmpty(((PortalItem_Style1) baseStyle).gdsId);
        }

        return false;
    }

    public class ViewHolder implements IViewHolder {
        public WinAdFormViewPagerAdapter adapter;
    }
}
