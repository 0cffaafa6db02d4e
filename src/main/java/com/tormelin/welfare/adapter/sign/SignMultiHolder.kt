/*
 * Base for sign-in day cells that have a primary, a secondary and an optional subview. Subclasses
 * supply the views and fill them through the three abstract bind methods, usually with
 * bindSignData for each gift. Clicks are sent to the adapter callback.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.frameutil.ResourceExtractor

abstract class SignMultiHolder(
    context: Context?, @LayoutRes layoutRes: Int, group: ViewGroup? = null,
    back: WelfareSignAdapter.SignAdapterCallBack? = null
) : SignBaseHolder(context, layoutRes, group, back) {
    private val imagePuller = DrawablePulloverFactory.createDrawablePullover()

    abstract fun getPrimaryView(): View

    abstract fun getSecondaryView(): View

    abstract fun getOptionalView(): View?

    abstract fun getDateView(): TextView

    init {
        // The branch depends on the runtime subclass: SignMakeUpHolder cells take the make-up
        // path, and every other cell reports its rewards.
        itemView.setOnClickListener {
            when(this){
                is SignMakeUpHolder-> onMakeUpClick(it)
                else-> onSignClick(it)
            }
        }
    }

    override fun bindData(item: WelfareSignItem?, position: Int) {
        if (null==item){
            return
        }
        bindExtra(item)
        bindDate(item)
        // giftNum 2 shows only the secondary view, 1 only the primary view, and 4 only the
        // optional view, if there is one. Any other value changes no visibility and calls no bind
        // method, so the views keep their previous state.
        when(item.giftNum){
            2-> {
                getPrimaryView().visibility= View.GONE
                getOptionalView()?.visibility= View.GONE
                getSecondaryView().visibility= View.VISIBLE
                bindCompleted(item)
            }
            1-> {
                getSecondaryView().visibility= View.GONE
                getOptionalView()?.visibility= View.GONE
                getPrimaryView().visibility= View.VISIBLE
                bindPending(item)
            }
            4-> {
                getPrimaryView().visibility= View.GONE
                getSecondaryView().visibility= View.GONE
                getOptionalView()?.visibility = View.VISIBLE
                bindFinished(item)
            }
        }
    }

    protected abstract fun bindPending(item: WelfareSignItem)

    protected abstract fun bindCompleted(item: WelfareSignItem)

    protected abstract fun bindFinished(item: WelfareSignItem)

    /**
     * The default only asks the callback to refresh; subclasses may override it.
     */
    protected open fun onMakeUpClick(view:View){
        callBack?.onDataChanged()
    }

    private fun onSignClick(view:View){
        callBack?.also {
            // The holder's data is cast to WelfareSignItem; a missing dateInfo passes a null
            // reward list.
            it.onSignRewardClick(view,(data as WelfareSignItem).dateInfo?.rewardList)
        }
    }

    open fun bindExtra(data: WelfareSignItem){

    }

    /**
     * A null gift hides the image, text and extra view; otherwise all three are shown and filled.
     */
    protected fun bindSignData(imgView: ImageView, view: TextView?, data: SignClientData?, view1:View?=null){
        if (null==data){
            imgView.visibility= View.GONE
            view?.visibility= View.GONE
            view1?.visibility= View.GONE
            return
        }
        imgView.visibility= View.VISIBLE
        view?.visibility= View.VISIBLE
        view1?.visibility= View.VISIBLE
        // The placeholder draws the local drawable and title; a real gift loads giftUrl and shows
        // its name.
        if (data== SignClientData.EMPTY){
            imagePuller.pullForImageView("", data.localRes, imgView)
            view?.setText(data.localTitle)
        }else{
            imagePuller.pullForImageView(data.giftUrl, imgView)
            view?.text=data.name
        }
    }

    private fun bindDate(item: WelfareSignItem) {
        // Today's cell shows the fixed today label instead of the date's days text.
        if (item.fullSigned) getDateView().setText(
            ResourceExtractor.getString(
                R.string.checkin_today_info
            )
        ) else getDateView().setText(item.dateInfo?.days)
    }
}
