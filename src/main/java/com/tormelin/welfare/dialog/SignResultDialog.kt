/*
 * Shows the sign-in rewards in a toast-like dialog with no dim behind it, which closes itself two
 * seconds after each resume. The fragment owns the timer job: onResume starts it and onDestroyView
 * cancels it. DialogViewHolder binds the reward list into five GainHolder rows split across two
 * Flow lines. initView must run before bindData2, because the lazy holders read the binding.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.helper.widget.Flow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareSignGainItemLayoutBinding
import com.tormelin.databinding.WelfareSignGainToastLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.widgets.GradientDrawableFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SignResultDialog : BaseDialogFragmentWithViewHolder<ArrayList<WelfareSignRewardInfoVo>,
        SignResultDialog.DialogViewHolder>() {

    /**
     * Pending auto-dismiss timer, kept so that a later resume or view teardown can cancel it.
     */
    var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        matchWidth = false
        gravityBottom = false
    }

    override fun onDestroyView() {
        job?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Cancel any earlier timer so a pause and resume never leave two dismissals pending, and
        // the 2000 ms countdown restarts at every resume.
        job?.cancel()
        // Runs in the activity's lifecycle scope, which outlives this fragment's view, so
        // onDestroyView has to cancel it.
        job = activity?.lifecycle?.coroutineScope?.launch {
            delay(2000)
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        val wlp = window.attributes
        // Clears only the dim-behind bit with a mask and keeps every other window flag as it was.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = wlp
    }

    class DialogViewHolder(val activity: FragmentActivity) : DialogViewStubHolder<ArrayList<WelfareSignRewardInfoVo>>(activity, R.layout.welfare_sign_gain_toast_layout) {

        private var binding: WelfareSignGainToastLayoutBinding? = null;

        /**
         * Lazy so the binding is read only after initView has set it; touching a holder earlier
         * would throw on the null binding.
         */
        private val num1Holder: GainHolder by lazy { GainHolder(binding!!.num1) }
        private val num2Holder: GainHolder by lazy { GainHolder(binding!!.num2) }
        private val num3Holder: GainHolder by lazy { GainHolder(binding!!.num3) }
        private val num4Holder: GainHolder by lazy { GainHolder(binding!!.num4) }
        private val num5Holder: GainHolder by lazy { GainHolder(binding!!.num5) }

        private val flowTop: Flow by lazy { binding!!.lineTop }
        private val flowBottom: Flow by lazy { binding!!.lineBottom }

        override fun initView(view: View) {
            binding = WelfareSignGainToastLayoutBinding.bind(view)
            val rootLayout = binding!!.root
            // The background is built once per bound view, and the 10 dp value is converted to
            // pixels before it reaches the factory.
            rootLayout.background = GradientDrawableFactory.create(
                rootLayout.context, Color.parseColor("#d9000000"), 0, 0, Utils.dpToPx(10f)
            )
        }

        override fun bindData2(view: View?, data: ArrayList<WelfareSignRewardInfoVo>?) {
            // Returning here before initView also keeps the lazy holders below from being built on
            // a null binding.
            binding ?: return
            data ?: return
            // 总支持 1-5 个奖项的显示
            val numIds = arrayListOf(
                num1Holder, num2Holder, num3Holder,
                num4Holder, num5Holder,
            )
            val numIds1 = numIds.subList(0, 3)
            val numIds2 = numIds.subList(3, 5)
            // With up to three rewards, the top line is hidden and the rewards fill num1 to num3
            // in order. Unused holders are hidden, so an empty list hides all three.
            if (data.size <= 3) {
                flowTop.visibility = View.GONE
                flowBottom.visibility = View.VISIBLE
                val length = data.size
                for (index in 0 until numIds1.size) {
                    if (index < length) {
                        numIds1[index].bind(data[index])
                    } else {
                        numIds1[index].hide()
                    }
                }
            } else {
                flowTop.visibility = View.VISIBLE
                flowBottom.visibility = View.VISIBLE
                // With four or five rewards, the first two go to num4 and num5 and the rest go to
                // num1 to num3. With 4 items the slice is items 2 and 3, so num1 and num2 get them
                // and num3 is hidden. With 5 items, num1 to num3 get items 2 to 4. passSize caps
                // the slice at 5, so items past the fifth are not shown.
                val original = data.subList(0, 2)
                val passSize = if (data.size == 4) 4 else 5
                val list = data.subList(2, passSize)
                for (index in 0 until numIds1.size) {
                    if (index < list.size) {
                        numIds1[index].bind(list[index])
                    } else {
                        numIds1[index].hide()
                    }
                }
                for (index in 0 until numIds2.size) {
                    if (index < original.size) {
                        numIds2[index].bind(original[index])
                    } else {
                        numIds2[index].hide()
                    }
                }
            }
        }

        class GainHolder(val layoutBind: WelfareSignGainItemLayoutBinding) {

            /**
             * A null item leaves the row untouched; otherwise the image goes into the icon and the
             * title into the name text.
             */
            fun bind(vo: WelfareSignRewardInfoVo?) {
                vo ?: return
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(vo.img, layoutBind.iconImg)
                layoutBind.nameTv.text = vo.title
            }

            fun hide() {
                layoutBind.root.visibility = View.GONE
            }

        }
    }

}
