/*
 * Plays a repeating small vertical bounce on a view and ties it to the view's visibility through
 * ViewShowingController. The animator is built lazily on first start, and usesAnimator records
 * that, so hiding or a visibility change never builds it just to cancel it. Once built, visibility
 * changes start and stop it directly. Before that, becoming visible goes through startIfShown,
 * which starts it once.
 */
package com.tormelin.changdutab

import android.animation.IntEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.widgets.ViewShowingController
import kotlin.math.PI
import kotlin.math.sin

class ChangduTabBubbleAnimHelper(
    val targetView: View
): ViewShowingController.ViewShowingCallBack {

    private var animationRunning = false

    private var usesAnimator = false

    /**
     * Moves between 0 and 3 dp in pixels; in each 2800 ms cycle TipInterpolator holds the view
     * still except for two short bounces.
     */
    val animator: ObjectAnimator by lazy{
        usesAnimator = true
        ObjectAnimator.ofObject(
            targetView,
            View.TRANSLATION_Y.name,
            IntEvaluator(),
            0,
            Utils.dpToPxCtx(3f),
        ).apply {
            interpolator = TipInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 2800
        }
    }

    val viewShowingController = ViewShowingController(targetView, this, true, true)

    fun hideAndStop(){
        // Clearing the flag lets startIfShown start the animation again after the view is shown.
        animationRunning = false
        if(usesAnimator) animator.cancel()
        viewShowingController.hide()
    }

    fun startIfShown(){
        if(!viewShowingController.isShowing()) return
        if(animationRunning) return
        animationRunning = true
        startAnimator()
    }

    class TipInterpolator : Interpolator {
        override fun getInterpolation(input: Float): Float {
            return computeCurve(input)
        }

        val tag = "TipInterpolator"

        //延迟满足一定条件后,才开始抖动,该值是设置抖动次数的fraction值
        val delayFraction = 0.2f

        //一个周期的fraction值
        val period = 0.14f

        //抖动次数
        val cycles = 2

        /**
         * Example: input 0.27 gives fraction 0.07, then 0.07 / 0.14 = 0.5, and sin(0.5π) = 1, the
         * full 3 dp; past 0.2 + 0.28 = 0.48 it returns 0.
         */
        fun computeCurve(input: Float): Float {
            if (input < delayFraction) return 0f
            var fraction = input - delayFraction

            if (fraction - period * cycles > 0) return 0f

            val eachPeriod = period

            fraction /= eachPeriod

            //避免出现幅值为负数
            fraction -= fraction.toInt()
            // Equals sin(fraction·π), a half sine wave, so the output stays between 0 and 1.
            val curve = sin(fraction * 180f * PI / 180f)

            return curve.toFloat()
        }
    }

    private fun stopAnimator(){
        animator.cancel()
    }

    private fun startAnimator(){
        animator.start()
    }

    /**
     * Once the animator exists, showing always restarts it even if animationRunning was cleared by
     * hideAndStop.
     */
    override fun onShowingChanged(value: Boolean) {
        if(usesAnimator){
            //动画控制
            if(value){
                startAnimator()
            }else{
                stopAnimator()
            }
        }else{
            if(value){
                //尝试执行动画
                startIfShown()
            }
        }
    }
}
