/*
 * Animates a round icon as a pulse. A ValueAnimator runs from 0 to 1 over 700 ms, reverses, and
 * repeats forever. Each frame goes through setProgress, which grows the ImageView's scale from 1
 * to 1.2 and blends a two-stop oval gradient between start and end colours. The colours come from
 * a day or night table, chosen per frame from the view's mode. Nothing moves while the listener is
 * null. The running flag decides whether setActive restarts the animation.
 */
package com.tormelin.bookread.text.advertise

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.tormelin.bookread.text.readfile.WatchMultiAdPartAbsHolder
import com.tormelin.frame.activity.DayModeHelper
import java.lang.ref.WeakReference

class WatchADIconAnimatorHandler(
    val target: ImageView,
    var listener: WatchMultiAdPartAbsHolder.WatchMultiAdListener?=null
) {

    /**
     * Created on first use and reused, so restarts cancel and rewire one single animator.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 700
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }

    private var updateListener: ValueAnimator.AnimatorUpdateListener?=null

    /**
     * Set as the target's background in init, and its colours are replaced on each frame.
     */
    val background by lazy {
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            shape = GradientDrawable.OVAL
            colors = getGradientColors()

        }
    }


    /**
     * The current blend position, from 0 to 1, where 0 means scale 1 and the start colours.
     */
    private var fraction: Float=0f

    init {
        target.background=background
    }

    private fun updateFrame(){
        // With no listener, the scale and colours are left unchanged.
        listener?:return
        // For example, fraction 0.5 gives 1 + 0.2 × 0.5 = 1.1.
        val scale = minScale + (maxScale - minScale) * fraction
        target.apply {
            scaleX = scale
            scaleY = scale
        }
        background.colors = getGradientColors()
        listener?.onFrameUpdate()
    }

    private fun getGradientColors(): IntArray {
        val colors = IntArray(dayStartColors.size)
        val isDayMode = DayModeHelper.isViewDayMode(target)
        if(isDayMode) {
            dayStartColors.indices.forEach {
                val start = dayStartColors[it]
                val end = dayEndColors[it]
                colors[it] = blendColor(fraction,start,end)
            }
        }else{
            nightStartColors.indices.forEach {
                val start = nightStartColors[it]
                val end = nightEndColors[it]
                colors[it] = blendColor(fraction,start,end)
            }
        }
        return colors
    }

    /**
     * Each ARGB channel is interpolated linearly and truncated. For example, a red of 0 blended
     * toward 255 at 0.5 gives 127.
     */
    private fun blendColor(fraction: Float, color1: Int, color2: Int): Int {
        val red1 = Color.red(color1)
        val green1 = Color.green(color1)
        val blue1 = Color.blue(color1)
        val alpha1 = Color.alpha(color1)
        val red2 = Color.red(color2)
        val green2 = Color.green(color2)
        val blue2 = Color.blue(color2)
        val alpha2 = Color.alpha(color2)
        val red = (red1 + (red2 - red1) * fraction).toInt()
        val green = (green1 + (green2 - green1) * fraction).toInt()
        val blue = (blue1 + (blue2 - blue1) * fraction).toInt()
        val alpha = (alpha1 + (alpha2 - alpha1) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    fun setProgress(progress: Float) {
        // A missing listener stops the animation instead of updating it.
        listener?: run {
            stopAnimation()
            return
        }
        // Changes of 0.05 or less are skipped. For example, moving from 0.30 to 0.33 is ignored,
        // which limits redraws.
        if (kotlin.math.abs((progress - fraction)) <=threshold) return
        fraction=progress
        updateFrame()
    }


    fun resetProgress() {
        fraction=0f
        updateFrame()
    }

    fun startAnimation() {
        // The old animator and listeners are cleared first, so a restart never stacks duplicate
        // update listeners.
        animator.cancel()
        animator.removeAllUpdateListeners()
        //弱引用，避免动画回调持有当前对象
        val weak = WeakReference(this)
        updateListener = ValueAnimator.AnimatorUpdateListener {
            weak.get()?.setProgress((it.animatedValue  as Float))
        }
        animator.addUpdateListener(updateListener)
        running=true
        animator.start()
    }

    /**
     * Stopping also clears running and resets the icon to scale 1 and the start colours.
     */
    fun stopAnimation(){
        running=false
        updateListener=null
        animator.removeAllUpdateListeners()
        animator.cancel()
        resetProgress()
    }

    /**
     * Unlike stopAnimation, this keeps the current scale, colours and running flag, and only
     * detaches the animator and listener.
     */
    fun release(){
        updateListener=null
        animator.removeAllUpdateListeners()
        animator.cancel()
        listener=null

    }

    var running=false
    private set

    /**
     * The animation restarts only when it is already running and active is true. Otherwise it
     * stops, and because stopping clears running, a later setActive(true) will not start it again.
     */
    fun setActive(active: Boolean) {
        if (running&&active){
            startAnimation()
        }else{
            stopAnimation()
        }
    }

    companion object{

        private val dayStartColors = intArrayOf(
            Color.parseColor("#FFD752"), Color.parseColor("#FFA228")
        )

        private val dayEndColors = intArrayOf(
            Color.parseColor("#FFC270"), Color.parseColor("#FB3B0B")
        )

        private val nightStartColors = intArrayOf(
            Color.parseColor("#CFAB3B"), Color.parseColor("#BA761B")
        )

        private val nightEndColors = intArrayOf(
            Color.parseColor("#CB8836"), Color.parseColor("#D7431A")
        )

        private const val threshold = 0.05

        private const val minScale = 1f

        private const val maxScale = 1.2f
    }
}
