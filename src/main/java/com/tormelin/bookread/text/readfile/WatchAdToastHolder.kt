/*
 * Shows a one-time guide toast from a ViewStub, placed over a given target view and colored for
 * day or night mode. checkAndShowOnView checks the enable flags, then polls the target's window
 * position off the main thread. If the position is usable and the view is not obscured, it
 * switches to the main thread and calls tryShowToast. That method inflates the stub, records that
 * the guide was shown, positions the toast and schedules its removal. removeToast cancels the
 * shared job, which stops any pending work, and detaches the inflated layout.
 */
package com.tormelin.bookread.text.readfile

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.coroutineScope
import com.tormelin.R
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.changdulib.TestConfig
import com.tormelin.databinding.WatchAdToastLayoutWrapperBinding
import com.tormelin.frame.activity.DarkModeAvailable
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.storage.KVFactory
import com.tormelin.widgets.GradientDrawableFactory
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatchAdToastHolder(val activity: TextViewerActivity, val stubView: ViewStub) {

    private val lifecycleScope = activity.lifecycle.coroutineScope
    /**
     * Child of the lifecycle job, so everything launched here is cancelled when the activity's
     * lifecycle ends. The supervisor keeps one failed coroutine from cancelling the others.
     */
    private val coroutineContext = SupervisorJob(lifecycleScope.coroutineContext[Job]) + Dispatchers.Default
    /**
     * Both flags default to true when unset, so the guide is enabled unless either store has it
     * turned off.
     */
    private var guideEnabled = KVFactory.getDefault().getBoolean(GUIDE_NAME, true)
            && KVFactory.get("setting")
        .getBoolean(GUIDE_SHOW_NAME, true)
    private var shown = false
    private var inflated = false
    /**
     * Accessing binding inflates the stub on first use. The inflated flag lets other methods check
     * for inflation without triggering it.
     */
    private val bindingLazy: Lazy<WatchAdToastLayoutWrapperBinding> = lazy {
        inflated = true
        WatchAdToastLayoutWrapperBinding.bind(stubView.inflate())
    }
    val binding: WatchAdToastLayoutWrapperBinding
        get() = bindingLazy.value

    fun checkAndShowOnView(view: View) {
        // Test configuration forces the guide on, ignoring the stored flags.
        if(TestConfig.getInstance().isEnabled()){
            guideEnabled = true
        }
        if(!guideEnabled) {
            return
        }
        if(shown){
            return
        }

        // Weak references keep the delayed coroutine from holding the view or holder alive.
        val viewWeak = WeakReference(view)
        val holderWeak = WeakReference(this)

        lifecycleScope.launch(coroutineContext) {
            viewWeak.get()?.let {
                val intArray = intArrayOf(-1, -1)
                try {
                    it.getLocationInWindow(intArray)
                    // The position is read at most four times: once, then up to three retries 800
                    // ms apart. The coroutine gives up after about 2.4 s if y is still not
                    // positive.
                    var maxWait = 3
                    while (intArray[1] <= 0 && maxWait > 0) {
                        delay(800)
                        maxWait-- //最多循环三次
                        it.getLocationInWindow(intArray)
                    }
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    if (intArray[1] <= 0) {
                        //依旧取不到，就放弃了
                        return@launch
                    }

                    // The view must fit horizontally on screen. For example, with a screen width
                    // of 1080, x=100 and width 900 end at 1000 and pass, but width 1000 ends at
                    // 1100 and is rejected.
                    if (intArray[0] < 0 || intArray[0] + it.width > screenWidth) {
                      return@launch
                    }
                } catch (e: Exception) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    holderWeak.get()?.let { holder ->
                        viewWeak.get()?.let { originView ->
                            if (!com.tormelin.frame.Utils.isViewObscured(it)) {
                                holder.tryShowToast(
                                    originView.width, intArray[0], intArray[1]
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun isViewAttached(): Boolean {
        // A stub that has been removed from its parent can no longer inflate.
        return inflated || stubView.parent != null
    }

    fun removeToast() {
        // binding is only read after inflation, because reading it first would inflate the stub.
        if (inflated) {
            binding.root.parent?.let {
                coroutineContext.cancel()
                val parent = it as ViewGroup
                parent.removeView(binding.root)
            }
        }
    }

    private fun tryShowToast(width: Int, paginateTopX: Int, paginateTopY: Int) {
        if(!isViewAttached()){
            return
        }

        if(shown){
            return
        }

        // The shown flag is stored before drawing, so a failure later in this method still counts
        // as shown.
        KVFactory.getDefault().putBoolean(GUIDE_SHOW_NAME, false)
        shown = true

        // Activities without dark-mode support get the day colours.
        val isDayMode = (activity as? DarkModeAvailable)?.isDayMode ?: true
        binding.watchAdToastLayout.toastText.setTextColor(
            Color.parseColor(
                if (isDayMode) {
                    "#ffffff"
                } else {
                    "#e6e6e6"
                }
            )
        )
        binding.watchAdToastLayout.toastText.background =
            GradientDrawableFactory.create(
                activity,
                Color.parseColor(
                    if (isDayMode) {
                        "#b3000000"
                    } else {
                        "#323232"
                    }
                ), 0, 0, Utils.dpToPxCtx(7f)
            )
        binding.watchAdToastLayout.arrowImage.setImageDrawable(
            GradientDrawableFactory.tintDrawable(
                activity,
                Color.parseColor(
                    if (isDayMode) {
                        "#b3000000"
                    } else {
                        "#323232"
                    }
                ), R.drawable.icon_popup_arrow_down
            )
        )
        // The baseline matches the target's width and is offset from the parent's top-left by the
        // target's window coordinates.
        binding.baseLine.layoutParams.width = width
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.connect(binding.baseLine.id, ConstraintSet.TOP, 0, ConstraintSet.TOP, paginateTopY)
        constraintSet.connect(
            binding.baseLine.id,
            ConstraintSet.LEFT,
            0,
            ConstraintSet.LEFT,
            paginateTopX )
        constraintSet.applyTo(binding.root)

        //自动隐藏
        lifecycleScope.launch(coroutineContext){
            // Auto-hides after 10 s unless removeToast already cancelled this job.
            delay(10000)
            withContext(Dispatchers.Main){
                removeToast()
            }
        }
    }

    companion object {
        val GUIDE_NAME = "HALF_SCREEN_GUIDE_PRE"
        val GUIDE_SHOW_NAME = "HALF_SCREEN_GUIDE_PRE_HAS_SHOW"
    }
}
