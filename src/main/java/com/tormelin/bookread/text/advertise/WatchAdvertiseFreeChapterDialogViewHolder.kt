/*
 * Builds and drives the content of a dialog that offers a chapter unlock in return for watching an
 * ad. initView must run after data is set because it reads data!! for the icon, label, text size
 * and mode. It creates the binding and a layered button background whose clipped gradient layer
 * shows cooldown progress, then registers with AdvertiseColdDownManager. Cooldown ticks arrive in
 * onColdDownUpdate, which sets the clip level and starts or stops the pulse, and clicks are acted
 * on only once the level is 10000. In progress mode a click opens HalfBrowseTaskFragment;
 * otherwise it runs the ad action link and, on reward, asks WatchAdvertiseFreeChapterManager to
 * refresh the dialog with one more watch counted.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tormelin.AndroidCompatUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.advertise.AdvertiseActionHandler
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.BookReadReceiver
import com.tormelin.bookread.text.browse.HalfBrowseTaskFragment
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ToastHelper
import com.tormelin.common.ViewModeWorker
import com.tormelin.databinding.WatchAdMultiDialogLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.frameutil.SpanHelper
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.span.VerticalImageSpan
import com.tormelin.tracking.TrackExtraData
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.welfare.dialog.DialogAnimHelper
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.widgets.ViewShowingController
import java.lang.ref.WeakReference

class WatchAdvertiseFreeChapterDialogViewHolder(val activity: FragmentActivity) :
    DialogViewStubHolder<WatchAdFreeData?>(activity, R.layout.watch_ad_multi_dialog_layout),
    AdvertiseColdDownManager.AdvertiseColdDownListener {

    /**
     * Null until initView binds the view; hideButton, showButton and bindData2 check it and do
     * nothing before then.
     */
    private var binding: WatchAdMultiDialogLayoutBinding? = null
    /**
     * Set by the manager before the dialog is shown, passed to HalfBrowseTaskFragment and to the
     * reward refresh, and compared in isSameChapter.
     */
    var chapterInfo: BookChapterInfo? = null
    /**
     * Clip layer of the button background; its level decides how much of the pink gradient shows,
     * and 10000 is the ready state that the click handler and the visibility callback check.
     */
    private var progressDrawable: ClipDrawable? = null
    override fun initView(view: View) {
        binding = WatchAdMultiDialogLayoutBinding.bind(view)
        //设置夜间模式
        ViewModeWorker.applyViewMode(view, dayMode)
        // The button is fully opaque in day mode and slightly see-through in night mode.
        binding!!.adButton.alpha = if (dayMode) 1f else 0.88f

        //设置文本和图标
        //左侧的icon
        val leftImage = ResourceExtractor.getDrawable(data!!.iconRes)
        // Progress mode uses a 15 x 15 dp icon, the other mode an icon 18 dp wide and 13 dp high.
        val iconWidth =
            com.tormelin.mainutil.tutil.Utils.dpToPxInt(if (data!!.progressMode) 15f else 18f)
        val iconHeight = Utils.dpToPx(
            ApplicationInit.appContext,
            (if (data!!.progressMode) 15 else 13).toFloat()
        )

        leftImage.setBounds(0, 0, iconWidth, iconHeight)
        //中间的文本
        val adButtonText = StringBuilder()
        // The placeholder only gives the image span characters to cover; the two spaces separate
        // the icon from the label, and a null browsingText leaves just the icon.
        adButtonText.append("<left_img>  ").append(data!!.browsingText ?: "")
        val builder = SpannableString(adButtonText)

        // The span runs from index 0 to the placeholder length, so the icon replaces exactly those
        // characters, and EXCLUSIVE_EXCLUSIVE keeps it from taking in neighbouring text.
        builder.setSpan(
            VerticalImageSpan(leftImage).apply {
                customOffset =
                    Utils.dpToPx(ApplicationInit.appContext, 0.5f).toFloat()
            },
            0,
            "<left_img>".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.adButton.text = builder
        //设置背景
        val filletBackground = GradientDrawableFactory.create(
            getHostActivity(), Color.parseColor(
                if (dayMode) "#d8d8d8" else "#787878"
            ),
            0, 0, Utils.dpToPx(
                ApplicationInit.appContext,
                33f
            )
        )
        val progressColor = if (dayMode) intArrayOf(
            Color.parseColor("#f967aa"), Color.parseColor(
                "#f94798"
            )
        ) else intArrayOf(
            Color.parseColor("#c75186"), Color.parseColor(
                "#c7397a"
            )
        );
        val progress = GradientDrawableFactory.create(
            getHostActivity(),
            progressColor,
            GradientDrawable.Orientation.LEFT_RIGHT
        ).apply {
            this.cornerRadius = Utils.dpToPx(ApplicationInit.appContext, 33f).toFloat()
        }

        // Clipping from the left makes the gradient grow left to right as the level rises; for
        // example, level 5000 shows the left half.
        progressDrawable = ClipDrawable(
            progress,
            Gravity.LEFT,
            ClipDrawable.HORIZONTAL
        )

        // Starting at full leaves the button usable until a cooldown update lowers the level.
        progressDrawable!!.level = 10000

        // The grey rounded shape sits under the gradient, so the part not yet revealed shows as
        // the unfilled track.
        val drawable =
            LayerDrawable(
                arrayOf(
                    filletBackground,
                    progressDrawable as Drawable
                )
            )

        binding!!.adButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (data!!.progressMode) ResourceExtractor.getDimension(R.dimen.text_size_15) else ResourceExtractor.getDimension(
                R.dimen.text_size_18
            )
        )
        binding!!.adButton.background = drawable
        binding!!.adButton.setOnClickListener {
            if (data == null)
                return@setOnClickListener
            // A level below 10000 means a cooldown is still running, so the click only shows a
            // toast and is not tracked.
            if (progressDrawable!!.level < 10000) {
                ToastHelper.showToast(R.string.watch_freezing_toast)
                return@setOnClickListener
            }
            // Tracked as a click (isPlain false); onExposed tracks the same element as an
            // exposure.
            trackElement(false)
            val self = com.tormelin.AndroidCompatUtils.getActivity(it)
            if (data!!.progressMode) {
                HalfBrowseTaskFragment.show(self as? FragmentActivity, data, chapterInfo)
            } else {

                // The reward callback may arrive after the dialog is gone, so it reaches the
                // holder through a weak reference and stops if that reference has been cleared.
                val weakRef = WeakReference<WatchAdvertiseFreeChapterDialogViewHolder>(this)
                ActionFactory.executeAction(self, data!!.actionLink, object : AdvertiseActionHandler() {
                    override fun handleMessage(msg: Message) {
                        when (msg.what) {
                            // Message code 9088 makes BookReadReceiver refresh the reading page.
                            9088 -> {
                                BookReadReceiver.sendRefresh(true, 1, null)
                            }
                        }
                    }

                    override fun onAdReward(advertiseInfo: AdvertiseInfo) {
                        super.onAdReward(advertiseInfo)
                        val holder = weakRef.get() ?: return
                        val ad = holder.data?.admobAd ?: return

                        // A new dto is built from the stored ad and its watch count raised by one,
                        // so isAwardAvailable judges the watch that just ended; at maxWatchNum the
                        // manager closes the dialog. canShowDialog is false, so this can refresh
                        // an open dialog but never opens a new one.
                        val admobAd = AdmobAdDto20018(ad)
                        admobAd.currentWatchNum++

                        WatchAdvertiseFreeChapterManager.showDialogIfNeeded(
                            com.tormelin.AndroidCompatUtils.getActivity(view),
                            admobAd,
                            false,
                            chapterInfo
                        )
                    }
                })
            }
        }

        val textColor = Color.parseColor(if (dayMode) "#d8d8d8" else "#787878")
        val leftImageB =
            GradientDrawableFactory.tintDrawable(
                getHostActivity(),
                textColor,
                R.drawable.welfare_bottom_float_close
            )
        binding!!.closeButton.setImageDrawable(leftImageB)
        binding!!.closeButton.setOnClickListener {
            closeListener.onClose()
        }
        // This registration is paired with removeListener in onDestroy. Without that, ticks would
        // keep reaching a detached holder.
        AdvertiseColdDownManager.addListener(this@WatchAdvertiseFreeChapterDialogViewHolder)
        // The button pulses only while the view is showing and the bar is full; hiding the view
        // clears the animation.
        ViewShowingController(view, object : ViewShowingController.ViewShowingCallBack {
            override fun onShowingChanged(showing: Boolean) {
                if (showing) {
                    if (progressDrawable != null && progressDrawable!!.level == 10000)
                        showButton()
                } else {
                    hideButton()
                }
            }
        })

    }

    private fun hideButton() {
        binding?.let {
            it.adButton.let { animHelper.clearViewAnimation(it) }
        }
    }

    /**
     * The pulse starts only once loaded is true.
     */
    fun showButton() {
        binding?.let { s ->
            if (loaded) {
                s.adButton?.let {
                    animHelper.startPulse(it)
                }

            }
        }
    }

    /**
     * Does nothing before initView has created the clip drawable.
     */
    fun setProgressLevel(level: Int) {
        progressDrawable?.level = level
    }

    override fun onDestroy() {
        AdvertiseColdDownManager.removeListener(this@WatchAdvertiseFreeChapterDialogViewHolder)
    }

    private fun getHostActivity(): Activity {
        return AndroidCompatUtils.getActivity(getContext2())
    }

    private val elementType = 8
    /**
     * isPlain true reports element_expose and false reports element_click; progress mode reports
     * the half-browse ad element with its sensorsData, the other mode reports the free-chapter
     * element with element_type 8.
     */
    fun trackElement(isPlain: Boolean) {
        if (data!!.progressMode) {
            //半页看广告
            trackAdElement(isPlain)
        } else {
            trackPlainElement(isPlain)
        }
    }

    fun trackPlainElement(isPlain: Boolean) {
        val json = TrackPositionHelper2.createTrackData(SaConst.WATCH_AD_FREE_CHAPTER.id)
        json["element_type"] = elementType
        TrackPositionHelper2.trackEvent(
            getContext2(), if (isPlain) "element_expose" else "element_click",
            json
        )
    }

    fun trackAdElement(isPlain: Boolean) {
        // Tracking is skipped when the view, the context or the data is missing.
        if (view == null) return
        if (getContext2() == null) return
        val ad = data ?: return
        val json = TrackPositionHelper2.createTrackData(SaConst.HALF_BROWSE_AD.id)
        val builder = TrackExtraData.Builder()
        val extraData = builder.extraData
        extraData.sensorsData = ad.sensorsData
        TrackPositionHelper2.appendExtraData(json, extraData)
        TrackPositionHelper2.trackEvent(
            getContext2(), if (isPlain) "element_expose" else "element_click",
            json
        )
    }

    private val animHelper = DialogAnimHelper()

    /**
     * Returns early until initView has created the binding and both view and data exist; a
     * destroyed host activity leaves the old texts in place.
     */
    override fun bindData2(view: View?, data: WatchAdFreeData?) {
        if (view == null || data == null || binding == null) return
        var activity = getHostActivity()
        if (!Utils.isActivityDestroyed(activity)) {
            val progress = data.progressText
            // The progress text uses one pink in both modes, while the colour of the complete text
            // follows dayMode.
            binding!!.progressTextView.text =
                SpanHelper.applyIntegerColor(
                    activity,
                    progress,
                    Color.parseColor("#fd39a3")
                )
            val completeTextView = SpanHelper.applyIntegerColor(
                activity,
                data.completeText,
                Color.parseColor(if (dayMode) "#f94b9b" else "#fd39a3")
            )
            binding!!.completeTextView.text = completeTextView
        }
    }

    override fun onExposed() {
        trackElement(true)
    }

    /**
     * Before loaded, a finished cooldown still fills the bar but the pulse stays off. After that,
     * the level is the elapsed amount total - remaining: total 10000 and remaining 2500 give level
     * 7500, so three quarters of the gradient shows. The pulse runs only at remaining 0.
     */
    override fun onColdDownUpdate(
        remaining: Long,
        total: Long
    ) {
        if (!loaded) {
            if (remaining == 0L) {
                setProgressLevel(10000)
            }
            hideButton()
            return
        }
        if (remaining == 0L) {
            showButton()
            setProgressLevel(10000)
        } else {
            hideButton()
            val time = total - remaining
            setProgressLevel(time.toInt())
        }
    }

    /**
     * True only when the stored chapter has a non-empty bookId and chapterId and the new chapter
     * matches both, bookId ignoring case and chapterId exactly; for example, "ab12" matches "AB12"
     * with the same chapter id, and any null chapter gives false.
     */
    fun isSameChapter(newChapter: BookChapterInfo?): Boolean {

        return chapterInfo != null && !TextUtils.isEmpty(chapterInfo!!.bookId) && !TextUtils.isEmpty(
            chapterInfo!!.getChapterId()
        ) && newChapter != null && chapterInfo!!.bookId.equals(
            newChapter.bookId,
            ignoreCase = true
        ) && chapterInfo!!.getChapterId() == newChapter.getChapterId()
    }
}
