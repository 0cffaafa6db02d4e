/*
 * Paints a darkened, shaped strip behind a bundle item in a dialog so it matches the dimmed screen
 * behind it. On the first pre-draw pass of the activity's decor view, the code draws the part of
 * that view under the bottom image into a bitmap and darkens it with black. It then cuts a slanted
 * shape out of that bitmap and shows the result in the bottom image view. The bitmap stays in a
 * field until recycleBitmaps frees it, and getBundleTopBg maps an index to one of four top
 * backgrounds.
 */
package com.tormelin.recharge.retention

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.tormelin.AndroidCompatUtils
import com.tormelin.R
import com.tormelin.frame.Utils
import com.tormelin.pay.bundle.DailyCoinBundle590Adapter
import com.tormelin.widgets.ColorStateListFactory

/**
 * 上下结构的Bundle
 *
 */
class BundlerHolder(itemView: View?, dialog: Dialog, isLeft: Boolean) :
    DailyCoinBundle590Adapter.ViewHolder(itemView) {
    // 上面半区Bitmap
    var topBitmap: Bitmap? = null

    // 下面半区Bitmap
    var bottomBitmap: Bitmap? = null
    val isLeft: Boolean = isLeft
    private val bottomImgView: ImageView = findViewById(R.id.bottom_img)

    init {
        val contentview =
            AndroidCompatUtils.getActivity(itemView).getWindow().getDecorView() // 所属Activity的根视图 (decorView)
        val newview = dialog.getWindow()!!.getDecorView()

        // Waiting for pre-draw means layout has run, so the screen positions read during capture
        // are final.
        contentview.getViewTreeObserver().addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // 捕获下半部分区域并叠加遮罩
                bottomBitmap = roundCorners(
                    captureDimmedBackground(contentview, dialog, bottomImgView),
                    false, this@BundlerHolder.isLeft
                )
                bottomImgView.setImageBitmap(bottomBitmap)
                // Removing the listener makes the capture run once, and returning false skips this
                // one drawing pass.
                contentview.getViewTreeObserver().removeOnPreDrawListener(this)
                return false
            }
        })
    }

    /**
     * Builds a transparent bitmap of mWidth+1 by 20dp+1, fills one closed path chosen by the two
     * flags, then XORs the given bitmap over it. The argument is recycled here, so callers must
     * not use it afterwards.
     */
    private fun roundCorners(
        bitmap: Bitmap,
        isTopSectoin: Boolean,
        isLeftTopSectoin: Boolean
    ): Bitmap {
        // These sizes match the capture in captureDimmedBackground, so both bitmaps overlay pixel
        // for pixel at the origin. For example, if dpToPx gives 528 for 176dp and 60 for 20dp,
        // both bitmaps are 529 by 61.
        val w2 = mWidth + 1f
        val h2 = Utils.dpToPx(20f) + 1f
        val topRadius = Utils.dpToPx(10f).toFloat()
        val bottomRadius = Utils.dpToPx(5f).toFloat()
        val result = Bitmap.createBitmap(w2.toInt(), h2.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) // 透明：裁剪或新建的位图区域默认是透明的（Bitmap 的初始化为全透明）
        val path = Path()
        val paint = Paint()
        paint.setAntiAlias(true) // 抗锯齿让边缘更平滑

        // Exactly one flag combination matches per call. This holder always passes false for the
        // top flag, so only the two bottom shapes are reached, chosen by isLeft.
        if (isTopSectoin and isLeftTopSectoin) {
            path.reset()
            // 构建形状路径
            path.moveTo(0f, h2 * 0.5f)
            // 画左边贝塞尔曲线，不是圆圈
            path.quadTo(0f, 0f, topRadius, 0f)
            path.lineTo(w2 - topRadius, bottomRadius)
            path.quadTo(w2, bottomRadius, w2, bottomRadius + topRadius)
            // 画右边直线
            path.lineTo(w2, h2)
            // 底边：从右下角到左下角
            path.lineTo(0f, h2)
            // 形成闭合区域（从左下角回到起点）
            path.close()
        }

        // The bottom-right corner is raised by bottomRadius, so the bottom edge slopes down from
        // (w2 - topRadius, h2 - bottomRadius) to (topRadius, h2), with both corners curved.
        if (isLeftTopSectoin and !isTopSectoin) {
            path.reset()
            // 构建形状路径
            path.moveTo(0f, 0f)
            path.lineTo(w2, 0f)
            path.lineTo(w2, h2 - topRadius - bottomRadius)
            path.quadTo(w2, h2 - bottomRadius, w2 - topRadius, h2 - bottomRadius)
            path.lineTo(topRadius, h2)
            path.quadTo(0f, h2, 0f, h2 - topRadius)
            path.close()
        }

        // The top-left corner sits lowered by bottomRadius and the top-right touches y = 0, the
        // mirror of the first top shape.
        if (isTopSectoin and !isLeftTopSectoin) {
            path.reset()
            // 构建形状路径
            path.moveTo(0f, bottomRadius + topRadius)
            path.quadTo(0f, bottomRadius, topRadius, bottomRadius)
            path.lineTo(w2 - topRadius, 0f)
            path.quadTo(w2, 0f, w2, topRadius)
            // 画右边直线
            path.lineTo(w2, h2)
            // 底边：从右下角到左下角
            path.lineTo(0f, h2)
            // 形成闭合区域（从左下角回到起点）
            path.close()
        }

        // This mirrors the left bottom shape: the bottom-right corner reaches full height and the
        // bottom-left is raised by bottomRadius.
        if (!(isLeftTopSectoin || isTopSectoin)) {
            path.reset()
            path.moveTo(0f, 0f)
            path.lineTo(w2, 0f)
            path.lineTo(w2, h2 - topRadius)
            path.quadTo(w2, h2, w2 - topRadius, h2)
            path.lineTo(topRadius, h2 - bottomRadius)
            path.quadTo(0f, h2 - bottomRadius, 0f, h2 - topRadius - bottomRadius)
            path.close()
        }


        canvas.drawPath(path, paint)

        // PorterDuff.Mode.XOR：两图重叠的部分被清除，只保留两者不重叠的区域

        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.XOR))
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        bitmap.recycle()
        return result
    }

    /**
     * 捕获背景区域并应用遮罩（核心方法）
     */
    private fun captureDimmedBackground(
        contentview: View,
        dialog: Dialog,
        target: View,
    ): Bitmap {
        // 1. 获取原始截图
        val location = IntArray(2)
        contentview.getLocationOnScreen(location)
        // Negating the decor view's screen position and adding the target's gives the target's
        // offset inside the decor view. For example, a decor view at (0, 0) and a target at (40,
        // 900) give (40, 900).
        val backgroundX = -location[0]
        val backgroundY = -location[1]
        target.getLocationOnScreen(location)
        val targetX = backgroundX + location[0]
        val targetY = backgroundY + location[1]
        val h2 = Utils.dpToPx(20f) + 1f
        val w2 = mWidth + 1f


        val captureBitmap = Bitmap.createBitmap(
            w2.toInt(),
            h2.toInt(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(captureBitmap)
        canvas.save()
        // The shift puts the decor view's pixel at the target's top-left corner at (0, 0), so only
        // the strip behind the target fits in the bitmap.
        canvas.translate(-targetX.toFloat(), -targetY.toFloat())
        if (contentview.background != null) contentview.background.draw(canvas)
        contentview.draw(canvas)
        canvas.save()
        canvas.restore()
        // drawColor fills the whole bitmap regardless of the translation, so the full strip is
        // darkened.
        canvas.drawColor(ColorStateListFactory.applyAlpha(Color.BLACK, 0.88f))
        canvas.restore()


        return captureBitmap
    }


    /**
     * 回收所有Bitmap资源
     */
    fun recycleBitmaps() {
        // Each bitmap is recycled only if present and then cleared, so a second call does nothing.
        if (topBitmap != null) {
            topBitmap!!.recycle()
        }
        topBitmap = null
        if (bottomBitmap != null) {
            bottomBitmap!!.recycle()
        }
        bottomBitmap = null
    }


    override fun getBundleTopBg(index: Int): Int {
        // Indexes that are negative, or 4 and above, fall back to the first background instead of
        // throwing.
        if (index < 0 || index >= this.bundleTopBgs.size) {
            return this.bundleTopBgs[0]
        }

        return this.bundleTopBgs[index]
    }


    private val bundleTopBgs = intArrayOf(
        R.drawable.bundle_top_type1_bg_dialog,
        R.drawable.bundle_top_type2_bg_dialog,
        R.drawable.bundle_top_type3_bg_dialog,
        R.drawable.bundle_top_type4_bg_dialog
    )

    /**
     * This field is initialized after the init block, but it is read only inside the pre-draw
     * callback, which runs after construction.
     */
    val mWidth: Int = Utils.dpToPx(176f)
}
