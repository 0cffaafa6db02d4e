/*
 * Extends the bookstore channel adapter so VIP page items take their view type from the wrapped
 * item. Three VIP-only types are handled here, and all other types are left to the parent adapter.
 */
package com.tormelin.vip.pagelist

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.vip.entity.VipPageItemWrapper
import com.tormelin.zone.bookstore.BookStoreChannelAdapter

class VipPageListAdapter(context: Context) : BookStoreChannelAdapter(context) {
    override fun getItemViewType(position: Int): Int {
        // The type comes straight from the item, so it must match one of the values below or one
        // that the parent adapter can build.
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        // 头部、支付、协议类型，其余交给父类
        when (viewType) {
            10000 -> return VipPageListTopViewHolder(
                context, parent
            )

            10001 -> return VipPageListPaysViewHolder(
                context, parent
            )

            10002 -> return VipPageListAgreementViewHolder(context,
                parent
            )
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    abstract class ListItemViewHolder : ViewHolder<VipPageItemWrapper> {
        constructor(context: Context?, @LayoutRes layoutId: Int, parent: ViewGroup? = null) : super(
            context,
            layoutId
        )

        constructor(context: Context?, resId: Int) : super(context, resId)

        /**
         * Left empty, so these holders do no exposure work.
         */
        override fun expose() {
        }
    }
}
