/*
 * Fills a half-screen recharge popup and handles its buttons. The popup shows the title, subtitle,
 * content, tip and a priced button, all taken from a HalfScreenExtraAdPopVo. initView must run
 * before bindData2, because bindData2 returns early while the binding is still null. Tapping the
 * button runs the vo's action and then registers a pay listener, which closes the popup on a
 * charge and passes the result to RechargeUnlockDataHelper. onExposed reports an exposure only
 * after setChapterInfo has supplied a chapter.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tormelin.AndroidCompatUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ViewModeWorker
import com.tormelin.databinding.RechargeToUnlockLimitedChapterDialogLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.pay.PayUtils
import com.tormelin.frameutil.ActionFactory
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.ndaction.NdAction
import com.tormelin.zone.ndaction.RequestPayNdAction
import java.lang.ref.WeakReference

class RechargeUnlockLimitedChapterDialogViewHolder(val activity: FragmentActivity):
 DialogViewStubHolder<HalfScreenExtraAdPopVo>(activity, R.layout.recharge_to_unlock_limited_chapter_dialog_layout) {

    /**
     * Stays null until initView binds the inflated view, and every later step checks it first.
     */
    var binding: RechargeToUnlockLimitedChapterDialogLayoutBinding?=null
    private var chapterInfo: BookChapterInfo?=null

    /**
     * Does nothing if the view, the vo or the binding is missing, or if the host activity is
     * already destroyed.
     */
    override fun bindData2(view: View?, vo: HalfScreenExtraAdPopVo?) {
        if (view == null || vo == null || binding==null ) return
        val hostActivity = getHostActivity()
        if(Utils.isActivityDestroyed(hostActivity)) return
        binding?.apply {
            titleTv.text= vo.title
            subTitleTv.text= vo.subTitle
            contentTv.text= vo.content
            // The pay code and item id are parsed from the button action, so that LocalPriceHelper
            // can fill in a local price for the button text.
            val ndAction = NdAction.Entity(vo.btnNdaction)
            val code = RequestPayNdAction.getPayCode(ndAction)
            val itemId = RequestPayNdAction.getItemId(ndAction)
            btnOk.text = LocalPriceHelper.getPriceText(vo.btnText,itemId,code)
            remainChapterTv.text= vo.tip
        }


    }

    /**
     * Exposure is reported here, when the popup is shown, rather than when data is bound.
     */
    override fun onExposed() {
        dispatchBtnAction()
    }

   /**
    * This must be called before exposure, because dispatchBtnAction skips the report while
    * chapterInfo is null.
    */
   fun setChapterInfo(info: BookChapterInfo?){
        this.chapterInfo= info
    }

    override fun initView(view: View) {
        binding = RechargeToUnlockLimitedChapterDialogLayoutBinding.bind(view)
        // This one day/night flag picks the background, button gradient and close-icon colours
        // below.
        val mode = dayMode
        ViewModeWorker.applyViewMode(view,mode)
        binding?.apply {
           val bgColor = if (mode) Color.WHITE else Color.parseColor("#252525")
            val bgDrawable = GradientDrawableFactory.create(context2,bgColor,0,0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(20f))
            bgView.background=bgDrawable

            // Despite its name, this is a 33dp size in pixels, and it is used as the button's
            // corner radius.
            val subColor = Utils.dpToPx(ApplicationInit.appContext,33f)
            val colors = if (mode) {
                intArrayOf(Color.parseColor("#f967aa"),Color.parseColor("#f94798"))
            }else{
                intArrayOf(Color.parseColor("#c75186"),Color.parseColor("#c7397a"))
            }
            val btnBg = GradientDrawableFactory.create(getHostActivity(), colors, GradientDrawable.Orientation.LEFT_RIGHT)
                .apply {
                cornerRadius = subColor.toFloat()
            }
            btnOk.background=btnBg
            btnOk.setOnClickListener {
                // The view id and a 500 interval go to the click throttle, so rapid repeat taps
                // are dropped.
                if (!Utils.isClickAllowed(it.id, 500)) return@setOnClickListener
                val vo = data ?: return@setOnClickListener
                val clickActivity = com.tormelin.AndroidCompatUtils.getActivity(it)
                if (Utils.isActivityDestroyed(clickActivity)) return@setOnClickListener
                // The pending pop status is reset to DEFAULT before the action runs, so that the
                // pay flow starts from a known state.
                RequestPayNdAction.pendingPopStatus = SaConst.PopStatus.DEFAULT
                ActionFactory.executeAction(clickActivity, vo.btnNdaction, null)
                //支付成功后关闭弹窗，使用弱引用避免持有页面
                val activityRef = WeakReference(clickActivity)
                // The close listener is also held weakly, so the pay callback does not keep the
                // popup alive.
                val closeRef = WeakReference(closeListener)
                PayUtils.addPaySuccessListener(object : PayUtils.PaySuccessListener {
                    override fun onPayCancel() {}

                    override fun onSuccess() {}

                    // Only a completed charge is acted on, while cancel and plain success are
                    // ignored; the popup closes first, and the result is handed over only if the
                    // activity is still alive.
                    override fun onChargeSuccess(result: PayUtils.ChargeSuccessResult?) {
                        val payActivity = activityRef.get()
                        if (Utils.isActivityDestroyed(payActivity)) return
                        closeRef.get()?.onClose()
                        RechargeUnlockDataHelper.onChargeSuccess(payActivity, result)
                    }
                })
            }

            //关闭按钮
            val closeColor = Color.parseColor(if (mode) {"#d8d8d8"}else "#787878")
            val closeDrawable = GradientDrawableFactory.tintDrawable(getHostActivity(),closeColor, R.drawable.welfare_bottom_float_close)
            close.setImageDrawable(closeDrawable)
            close.setOnClickListener {
                closeListener.onClose()
            }

            //提示文字加删除线
            remainChapterTv.paint.flags = remainChapterTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
    private fun getHostActivity(): Activity? {
        return AndroidCompatUtils.getActivity(context2)
    }

    /**
     * Returns without reporting if the view, the data or the chapter info is null.
     */
    private fun dispatchBtnAction() {
        (view?: return).apply {
            val data = data ?: return
            chapterInfo ?: return
            NdAction.reportExposure(data.btnNdaction, this, SaConst.HALF_SCREEN_RECHARGE.id, chapterInfo)
        }
    }

}
