/*
 * Shows a half-screen dialog that offers either an ad button gated by a cool-down or a
 * browse-for-reward button, chosen by popType. The companion show method reuses a dialog already
 * found by tag, or builds a new one around a view holder that inflates the layout, draws the
 * button as a clipped progress bar and binds the pop data. In cool-down mode,
 * AdvertiseColdDownManager updates fill the button between onLoadStart and onLoadEnd, and taps are
 * refused until it is full. In reward mode a tap sets a flag, onLoadStart then records the time,
 * and onLoadEnd sends request 1037 once browsing lasted long enough, then rebinds or closes from
 * the reply.
 */
package com.tormelin.bookread.text

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.tormelin.ApplicationInit
import com.tormelin.HttpBuilderFactory
import com.tormelin.R
import com.tormelin.advertise.AdvertiseConst
import com.tormelin.analytics.AnalyticsAdHelper
import com.tormelin.analytics.SaConst
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager
import com.tormelin.common.ToastHelper
import com.tormelin.common.ViewModeWorker
import com.tormelin.databinding.PopWatchAdUnloadBinding
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.Utils
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.frameutil.SpanHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.payment.PaymentFlowHelper
import com.tormelin.span.VerticalImageSpan
import com.tormelin.tracking.TrackPositionHelper2
import com.tormelin.welfare.dialog.DialogAnimHelper
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.widgets.ViewShowingController
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

/**
 * The fragment adds no behaviour of its own here, and all content and logic live in its view
 * holder.
 */
class WatchADUnlockReadDialog :
    BaseDialogFragmentWithViewHolder<HalfScreenExtraAdPopVo, WatchADUnlockReadDialog.WatchADUnlockReadDialogViewHolder>() {

    /**
     * bookId and chapterId are only sent with the reward request and used when unlocking chapters
     * from its reply.
     */
    class WatchADUnlockReadDialogViewHolder(
        val activity: Activity, val bookId: String?, val chapterId: String?
    ) : DialogViewStubHolder<HalfScreenExtraAdPopVo>(activity, R.layout.pop_watch_ad_unload),
        View.OnClickListener {
        /**
         * Stays null until initView assigns it, so every binding?. call made earlier does nothing.
         */
        var binding: PopWatchAdUnloadBinding? = null
        /**
         * Drives the button fill, and its level is read back in onClick and onShowingChanged to
         * tell whether the cool-down is over.
         */
        private var progressDrawable: ClipDrawable? = null;
        /**
         * 10000 is the full drawable level, at which a ClipDrawable shows its whole inner
         * drawable, so this value means a completely filled button.
         */
        private val maxLevel = 10000;

        /**
         * popType 1 selects the browse-for-reward flow, and any other value, null included,
         * selects the cool-down flow.
         */
        val isRewardMode: Boolean
            get() = data?.popType == 1

        /**
         * Reward mode reports an element_expose event with the pop's tracking data, while the
         * other mode reports the ad exposure against the button action.
         */
        override fun onExposed() {
            if (data?.popType == 1) {
                trackElement(true);
            } else {
                AnalyticsAdHelper.reportExpose(
                    binding?.root, data?.btnNdaction
                );
            }
        }

        /**
         * Zero means no start time was recorded, and onLoadEnd skips the reward check in that
         * case.
         */
        private var clickStartTime = 0L;
        /**
         * Set by a successful button tap, and onLoadStart and onLoadEnd only act on it in reward
         * mode, where onLoadEnd resets it.
         */
        var clicked = false;

        private var animHelper = DialogAnimHelper()

        /**
         * Despite the name, this removes the button's animation; it runs while the cool-down is
         * counting or the view is hidden.
         */
        private fun startAnim() {
            binding?.btnView?.let {
                animHelper.clearViewAnimation(it)
            }
        }

        /**
         * Despite the name, this starts the pulse animation; it runs once the button is full and
         * usable.
         */
        private fun stopAnim() {
            binding?.btnView?.let {
                animHelper.startPulse(it)
            }
        }

        // Fills the button background while the ad cool-down is running.
        private val coldListener =
            object : AdvertiseColdDownManager.AdvertiseColdDownListener {
                // Reward mode ignores cool-down ticks entirely, since its button is set to full in
                // bindData2.
                override fun onColdDownUpdate(
                    remainMills: Long,
                    loadMills: Long,
                ) {
                    if (isRewardMode) {
                        return;
                    }
                    // A zero remainder fills the button and starts the pulse, which unlocks taps
                    // in onClick.
                    if (remainMills == 0L) {
                        progressDrawable?.level = (maxLevel)
                        stopAnim()
                    } else {
                        startAnim()
                        // While not loaded, the animation is still cleared but the fill is left as
                        // it was.
                        if (!loaded) {
                            return;
                        }
                        // The level is the elapsed part of the cool-down, e.g. loadMills 5000 and
                        // remainMills 2000 give level 3000, which shows 30% of the fill.
                        setProgress(((loadMills - remainMills).toInt()))
                    }
                }
            }

        /**
         * Builds tracking data for the pop id and sends it as element_expose or element_click
         * depending on isExpose.
         */
        private fun trackElement(isExpose: Boolean) {
            var json = TrackPositionHelper2.createTrackData(SaConst.WatchAdUnlockPop.id);
            if (data?.sensorsData?.isNotEmpty() == true) {
                try {
                    // A parse failure of sensorsData is swallowed, so the event is still sent with
                    // only the base tracking data.
                    json.putAll(JSON.parseObject(data?.sensorsData));
                } catch (e: Throwable) {

                }
            }
            TrackPositionHelper2.trackEvent(
                context2, if (isExpose) {
                    "element_expose"
                } else {
                    "element_click"
                }, json
            );
        }

        /**
         * Null data leaves the current views untouched.
         */
        override fun bindData2(view: View?, data: HalfScreenExtraAdPopVo?) {
            data ?: return;
            binding?.apply {
                title.text = data.title;
                subTitle.text = data.subTitle;
                contentTv.text = data.content;
                val text = data.btnText;

                // The icon is mutated before alpha and bounds change, so other users of the same
                // drawable resource stay unaffected; reward mode uses a 15x15 dp icon, the other
                // mode an 18x13 dp icon.
                val drawable = if (this@WatchADUnlockReadDialogViewHolder.isRewardMode) {
                    ResourceExtractor.getDrawable(
                        R.drawable.browse_third_page_icon
                    ).mutate().apply {
                        // In night mode the icon is dimmed to 224 of 255 alpha.
                        if (!dayMode) {
                            alpha = 224
                        }
                    }
                        .apply {
                            setBounds(
                                0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(15f),
                                Utils.dpToPx(ApplicationInit.appContext, 15f)
                            )
                        }
                } else {
                    ResourceExtractor.getDrawable(
                        R.drawable.welfare_watch_ad_btn_icon
                    ).mutate().apply {
                        if (!dayMode) {
                            alpha = 224
                        }
                    }
                        .apply {
                            setBounds(
                                0, 0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(18f),
                                Utils.dpToPx(ApplicationInit.appContext, 13f)
                            )
                        }
                };
                setButtonText(text, drawable, data.tip);
                if (this@WatchADUnlockReadDialogViewHolder.isRewardMode) {
                    // Reward mode never waits for a cool-down, so its button is shown full at
                    // once.
                    progressDrawable?.setLevel(maxLevel);
                }
            }
        }

        /**
         * Puts the icon in front of the button text and, when a tip exists, adds the tip as a
         * smaller second line.
         */
        fun setButtonText(text: String, drawable: Drawable, tip: String?) {
            // The span covers indices 0 to 10, exactly the ten placeholder characters, so the
            // image replaces them and the two trailing spaces stay as a gap before the text.
            val imageSpace = SpannableString("<left_img>  ")
            imageSpace.setSpan(
                VerticalImageSpan(drawable)
                    .apply {
                        this.customOffset = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(1f).toFloat()
                    }, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val builder = SpannableStringBuilder()
                .apply {
                    append(imageSpace)
                    // With a tip, the main text is drawn at 0.9375 of the size and the tip at 0.75
                    // in translucent white; a null or empty tip leaves the text unstyled on one
                    // line.
                    if ((tip?.isNotEmpty() == true)) {
                        append(SpanHelper.applySpans(text, null, SpanHelper.SpanStyle().apply {
                            relativeSize = 0.9375F
                        }, -1))
                        append("\n")
                        append(SpanHelper.applySpans(tip, null, SpanHelper.SpanStyle().apply {
                            color = Color.parseColor(
                                if (dayMode) {
                                    "#ccffffff"
                                } else {
                                    "#80ffffff"
                                }
                            )
                            relativeSize = 0.75F
                        }, -1))
                    } else {
                        append(text)
                    }

                }
            binding?.btnView?.text = builder
        }

        /**
         * Builds the backgrounds for the current day or night mode, wires the click listeners and
         * only then publishes the binding.
         */
        override fun initView(view: View) {
            val binding = PopWatchAdUnloadBinding.bind(view);
            val bgColor = if (dayMode) {
                Color.WHITE;
            } else {
                Color.parseColor("#252525");
            }

            val bgDrawable = GradientDrawableFactory.create(
                context2,
                bgColor,
                0,
                0,
                com.tormelin.mainutil.tutil.Utils.dpToPxCtx(20f),
            );

            binding.bgView.background = bgDrawable;

            val gradientColors = if (dayMode) {
                intArrayOf(
                    Color.parseColor("#f966a9"),
                    Color.parseColor("#f94798"),
                );
            } else {
                intArrayOf(
                    Color.parseColor("#c75186"),
                    Color.parseColor("#c75186"),
                    Color.parseColor("#c7397a"),
                )
            }
            val foreDrawable = GradientDrawableFactory.create(
                context2,
                gradientColors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                Utils.dpToPx(ApplicationInit.appContext, 33f)
            )
            // Left gravity with horizontal clipping makes the fill grow from the left as the level
            // rises, and it starts full.
            progressDrawable =
                ClipDrawable(foreDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL).apply {
                    level = maxLevel
                }

            val bgProgress = GradientDrawableFactory.create(
                context2,
                Color.parseColor(
                    if (dayMode) {
                        "#d8d8d8"
                    } else {
                        "#787878"
                    }
                ),
                0,
                0,
                Utils.dpToPx(ApplicationInit.appContext, 33f)
            )
            // The grey track is the lower layer, so the part of the button not yet filled shows
            // grey.
            val ld = LayerDrawable(
                arrayOf(
                    bgProgress, progressDrawable!!
                )
            );
            binding.btnView.background = ld;
            binding.btnView.setOnClickListener(this);
            binding.close.setOnClickListener(this);
            binding.close.alpha = if (dayMode) {
                1F;
            } else {
                0.7F;
            };
            ViewModeWorker.applyViewMode(
                view, dayMode
            );
            // When the dialog becomes visible the pulse resumes only if the button is already
            // full; hiding it always removes the animation.
            ViewShowingController(binding.root, object :
                ViewShowingController.ViewShowingCallBack {
                override fun onShowingChanged(show: Boolean) {
                    if (show) {
                        if (progressDrawable?.level == maxLevel) {
                            stopAnim();
                        }
                    } else {
                        startAnim();
                    }
                }

            })

            this.binding = binding;
        }

        /**
         * A tap on the button without btnNdaction does nothing at all.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.btn_view -> {
                    val url = data?.btnNdaction ?: return;
                    // Only the cool-down mode checks the fill; reward mode sends the click event
                    // instead.
                    if (!isRewardMode) {
                        // The button stays locked until the cool-down has finished.
                        if ((progressDrawable?.level ?: 0) < maxLevel) {
                            ToastHelper.showToast(
                                R.string.watch_freezing_toast
                            )
                            return;
                        }
                    } else {
                        trackElement(false);
                    }
                    // The local flag lets onLoadStart and onLoadEnd know the reward flow started
                    // from this tap.
                    clicked = true;
                    AdvertiseConst.watchAdClicked = true;
                    ActionFactory.executeAction(view, url)
                }

                R.id.close -> {
                    notifyClose();
                }
            }
        }

        /**
         * The cool-down listener is registered here and removed in onLoadEnd, so fill updates only
         * arrive between the two calls.
         */
        override fun onLoadStart() {
            AdvertiseColdDownManager.addListener(coldListener);
            if (isRewardMode && clicked) {
                clickStartTime = System.currentTimeMillis();
            }
        }

        /**
         * Removing the listener first stops further fill updates before the reward check runs.
         */
        override fun onLoadEnd() {
            AdvertiseColdDownManager.removeListener(coldListener);
            if (isRewardMode && clicked) {
                clicked = false;
                // Ask for the reward only after the required browsing time has passed.
                if (clickStartTime > 0) {
                    // With browsingSeconds 15, an elapsed time of 16000 ms exceeds 15000 and
                    // triggers the request, while exactly 15000 does not; null browsingSeconds
                    // counts as 0.
                    if (System.currentTimeMillis()
                            .minus(clickStartTime) > (data?.browsingSeconds ?: 0) * 1000L
                    ) {
                        requestReward();
                    }
                }
            }
        }

        /**
         * Sends bookId, chapterId and extraParam as request 1037 with forced pulling, and the
         * reply may unlock chapters and replace or close the pop.
         */
        fun requestReward() {
            val writer = NetWriter();
            writer.append("bookId", bookId);
            writer.append("chapterId", chapterId);
            writer.append("extraParam", data?.extraParam);

            val url = writer.url(1037);
            // The callback holds the holder only weakly, so if the holder is gone by the time the
            // reply arrives, rebinding and closing are skipped.
            val weakHolder = WeakReference(this);

            HttpBuilderFactory.createBuilder<ProtocolData.Response_1037>(HttpHelper).apply {
                setDataClass(ProtocolData.Response_1037::class.java)
                setTag(1037)
                setUrl(url);
                setForcePull(true);
                setCallback(object : HttpCallback<ProtocolData.Response_1037>() {
                    override fun onError(errorCode: Int, throwable: Throwable?) {

                    }

                    override fun onPulled(response: ProtocolData.Response_1037?) {
                        // Chapters are unlocked only when resultState is 10000 and rewardType is
                        // 1.
                        if (response != null && response.resultState == 10000) {
                            if (response.rewardType == 1) {
                                // The ids come as one comma-separated string, e.g. "12,13" becomes
                                // two ids passed to unlockChapters; failures there are swallowed.
                                val ids = response.rewardChapterIds?.split(",")
                                    ?.toTypedArray();
                                if (ids != null) {
                                    try {
                                        PaymentFlowHelper.unlockChapters(
                                            bookId, 0, *ids
                                        );
                                    } catch (e: Throwable) {

                                    }
                                }
                            }
                        }
                        // A follow-up pop in the reply is bound into this same dialog; without
                        // one, the dialog is closed.
                        response?.extraAdPop?.let {
                            weakHolder.get()?.setData2(it);
                        } ?: run {
                            weakHolder.get()?.notifyClose();
                        }
                        // The reply's message is shown whatever the result, including on failure.
                        ToastHelper.showToast(response?.errMsg)
                    }

                })
            }.get()
        }

        /**
         * The value is used directly as the ClipDrawable level, where 10000 means full.
         */
        fun setProgress(progress: Int) {
            progressDrawable?.setLevel(progress)
        }

    }

    companion object {
        /**
         * Also the fragment tag used by show to find an already displayed dialog.
         */
        const val unlockTag = "watch_ad_to_unlock_tag";

        @JvmStatic
        fun show(
            activity: androidx.fragment.app.FragmentActivity?,
            vo: HalfScreenExtraAdPopVo?,
            bookId: String?,
            chapterId: String?,
        ) {
            // Nothing is shown for a destroyed activity.
            if (Utils.isActivityDestroyed(activity)) {
                return
            }
            val existedFragment = activity?.supportFragmentManager?.findFragmentByTag(
                unlockTag
            );
            // An existing dialog is reused: null data dismisses it, otherwise it is rebound and
            // exposed again, and no second dialog is created.
            if (existedFragment is WatchADUnlockReadDialog) {
                if (vo == null) {
                    existedFragment.dismissAllowingStateLoss();
                } else {
                    existedFragment.viewHolder?.setData2(
                        vo
                    );
                    existedFragment.viewHolder?.expose();
                }
                return;
            }

            // Without an existing dialog, null data means there is nothing to show.
            if (vo == null) {
                return;
            }

            DialogFragmentHelper.show(activity, object :
                DialogFragmentHelper.DialogFragmentCreator {
                override fun create(activity: FragmentActivity?): DialogFragment? {
                    if (activity == null) {
                        return null;
                    }

                    var holder = WatchADUnlockReadDialogViewHolder(
                        activity, bookId, chapterId
                    )
                    holder.setData2(vo)
                    val dlg = WatchADUnlockReadDialog()
                    // The dialog takes 92% of the width, is not attached to the bottom, and cannot
                    // be cancelled by back or outside taps, so closing goes through the close
                    // button or the reward reply.
                    dlg.widthRatio = 0.92f;
                    dlg.gravityBottom = false;
                    dlg.setCancelable(false);
                    dlg.viewHolder = (holder);
                    return dlg;
                }
            }, unlockTag)

        }

    }
}
