/*
 * Supplies the shop layout for activity recharge rows and places each row's coupon text.
 * ShopItemViewHolder turns on coin display before the base binding. bindData then sets the minimum
 * height, loads the extra icon into the image the sub-holder chose, and puts the coupon remark
 * into the first free text slot. It sets the text widths last, from what ended up visible.
 */
package com.tormelin.pay.shop.actrecharge.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tormelin.R
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeItemViewHolder
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeListAdapter
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutShopActRechargeItemBinding
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.utilfile.view.setVisible

class ShopActRechargeListAdapter(context: Context) :
    ActRechargeListAdapter(context) {

    override fun createItemViewHolder(): ItemViewHolder {
        return ShopItemViewHolder(View.inflate(context, R.layout.layout_shop_act_recharge_item, null))
    }

    class ShopItemViewHolder(itemView: View) : ItemViewHolder(itemView) {

        private val binding: LayoutShopActRechargeItemBinding = LayoutShopActRechargeItemBinding.bind(itemView)

        /**
         * showCoins is set before the super call so the base binding already sees it for every
         * shop row.
         */
        override fun bindItemData(data: ChargeItem_3707, dataViewHolder: ActRechargeItemViewHolder) {
            dataViewHolder.showCoins = true
            super.bindItemData(data, dataViewHolder)
        }

        fun getBinding(): LayoutShopActRechargeItemBinding {
            return binding
        }

        override fun bindData(item: ChargeItem_3707?, position: Int) {
            if (item == null) return

            // The first item uses the smaller minimum height, and every other row uses the _big
            // dimension.
            binding.layoutLineContent.minimumHeight =
                ResourceExtractor.getDimension(if (firstItem) R.dimen.shop_act_recharge_item_line_content_min_height else R.dimen.shop_act_recharge_item_line_content_min_height_big)
                    .toInt()
            // item.extIcon is loaded, with bundle_gift_small_icon as the default resource, only
            // when the sub-holder's selected pair has a non-null image view.
            val coinsIcon = bindSubHolder(item).selectedPair
            if (coinsIcon != null) {
                val iconTag = coinsIcon.second
                if (iconTag != null) {
                    DrawablePulloverFactory.createDrawablePullover()
                        .pullForImageView(
                            item.extIcon,
                            R.drawable.bundle_gift_small_icon,
                            iconTag
                        )
                }
            }

            // These views are hidden first so a recycled view does not keep a coupon slot from an
            // earlier item, and only the branch below shows them again.
            binding.layoutLine4.setVisible(false)
            binding.ivOtherCoupon.setVisible(false)
            binding.tvOtherCoupon.setVisible(false)
            if (!StringUtil.isEmpty(item.couponRemark)) {
                val html = "${item.couponRemark} ${ResourceExtractor.getString(R.string.free_coins)}"

                // Slots are tried in this order: tvMain1, then tvMain2 for the first item only,
                // then tvOther1, then tvOther2 for other items only. A slot is free when its text
                // is null or empty. Example: a non-first row with tvMain1 and tvOther1 filled puts
                // the coupon in tvOther2.
                var tagPair: Pair<TextView?, ImageView?>? = null
                if (binding.tvMain1.text.isNullOrEmpty()) {
                    tagPair = Pair(binding.tvMain1, binding.ivMain1)
                } else if (firstItem && binding.tvMain2.text.isNullOrEmpty()) {
                    tagPair = Pair(binding.tvMain2, binding.ivMain2)
                } else if (binding.tvOther1.text.isNullOrEmpty()) {
                    tagPair = Pair(binding.tvOther1, binding.ivOther1)
                } else if (!firstItem && binding.tvOther2.text.isNullOrEmpty()) {
                    tagPair = Pair(binding.tvOther2, binding.ivOther2)
                }

                // When no slot is free, the first item uses the dedicated coupon views, and any
                // other row shows the fourth line and uses tvOther4.
                val targetPair = tagPair ?: if (firstItem) {
                    Pair(binding.tvOtherCoupon, binding.ivOtherCoupon)
                } else {
                    binding.layoutLine4.setVisible(true)
                    Pair(binding.tvOther4, binding.ivOther4)
                }

                targetPair.first?.apply {
                    setVisible(true)
                    text = html
                }

                // couponExtIcon is loaded with icon_chapter_pay_gift passed as the default
                // resource.
                targetPair.second?.apply {
                    setVisible(true)
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                        item.couponExtIcon,
                        R.drawable.icon_chapter_pay_gift,
                        this
                    )
                }
            }

            //首项：同一行另有可见文案时用较窄的最大宽度，否则用较宽的
            if(firstItem) {
                // This runs after coupon placement because tvOtherCoupon's visibility is decided
                // earlier in this same call.
                binding.tvMain1.maxWidth = ResourceExtractor.getDimension(if(binding.tvMain2.visibility == View.VISIBLE) R.dimen.act_recharge_item_line_text_max_width_big else R.dimen.act_recharge_item_line_text_max_width_huge ).toInt()
                binding.tvOther1.maxWidth = ResourceExtractor.getDimension(if(binding.tvOtherCoupon.visibility == View.VISIBLE) R.dimen.act_recharge_item_line_text_max_width_big else R.dimen.act_recharge_item_line_text_max_width_huge ).toInt()
            } else{
                binding.tvMain1.maxWidth = ResourceExtractor.getDimension(R.dimen.act_recharge_item_line_text_max_width_big).toInt()
                binding.tvOther1.maxWidth = ResourceExtractor.getDimension(R.dimen.act_recharge_item_line_text_max_width_big).toInt()
            }
        }
    }
}
