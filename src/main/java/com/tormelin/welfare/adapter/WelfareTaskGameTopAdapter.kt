/*
 * Each row shows one game-task card whose view is inflated lazily through an async stub holder.
 * The adapter itself is the one click listener for every card's play button. It reads the clicked
 * card's entry back from a view tag set during binding. The row position chooses the card
 * background: positions 0 and 1 get their own art and all later positions share a third. An entry
 * without a game name shows a coming-soon card with a fourth background and no play button.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.WelfareTaskGameTopItemBinding
import com.tormelin.databinding.WelfareTaskGameTopItemStubBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.welfare.WelfareGameViewCallBack
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class WelfareTaskGameTopAdapter(context: Context?, val viewCallBack: WelfareGameViewCallBack) :
    AbsRecycleViewAdapter<GameTaskInfoVo, WelfareTaskGameTopAdapter.WelfareTaskGameTopHolder>(
        context
    ), View.OnClickListener {
    /**
     * Clicks are matched by view id. A tag that is not a GameTaskInfoVo, as on a card that was
     * never bound, is ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (viewCallBack == null) return
        when (v.id) {
            R.id.bg_play -> {
                val data = v.getTag(R.id.style_click_wrap_data)
                if (data is GameTaskInfoVo) {
                    viewCallBack.onGameClick(v, data)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: WelfareTaskGameTopHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
    }

    class WelfareTaskGameTopHolder(
        context: Context?,
        @LayoutRes layoutRes: Int,
        group: ViewGroup? = null,
        listener: View.OnClickListener
    ) : AbsRecycleViewHolder<GameTaskInfoVo>(
        LayoutInflater.from(context).inflate(layoutRes, group, false), 0
    ) {
        val binding = WelfareTaskGameTopItemBinding.bind(itemView)
        /**
         * Every row's stub holder gets the same listener, which is the adapter passed in from
         * onCreateViewHolder.
         */
        val stubHolder = WelfareTaskGameTopStubHolder(binding.stubView, listener)

        override fun bindData(data: GameTaskInfoVo, position: Int) {
            // The position is stored before setData2 so that any bind it triggers reads this row's
            // style rather than a value left from a recycled position.
            stubHolder.setStyleIndexInt(position)
            stubHolder.setData2(data)
        }
    }

    class WelfareTaskGameTopStubHolder(
        viewStub: AsyncViewStub,
        val listener: View.OnClickListener
    ) : AsyncViewStubHolder<GameTaskInfoVo>(viewStub) {
        init {
            bindOnAttach = true
        }

        var binding: WelfareTaskGameTopItemStubBinding? = null

        fun setStyleIndexInt(styleIndexInt: Int) {
            this.styleIndex = styleIndexInt
        }

        /**
         * The four backgrounds are loaded once in initView and reused on every bind. 00 is for
         * coming-soon cards, 01 and 02 are for positions 0 and 1, and 03 is for the rest.
         */
        var bgDrawable00: Drawable? = null
        var bgDrawable01: Drawable? = null
        var bgDrawable02: Drawable? = null
        var bgDrawable03: Drawable? = null

        var styleIndex: Int? = 0

        /**
         * The binding is stored only at the end. Until then bindData2's binding?.let does nothing.
         */
        override fun initView(view: View) {
            val binding = WelfareTaskGameTopItemStubBinding.bind(view)
            //红点背景
            binding.redPoint.background = GradientDrawableFactory.create(
                view.context,
                Color.parseColor("#f956a0"),
                Color.WHITE,
                Utils.dpToPxCtx(1f),
                com.tormelin.frame.Utils.dpToPx(
                    ApplicationInit.appContext,
                    12f
                )
            )
            binding.bgPlayView.setOnClickListener(listener)

            bgDrawable00 = ResourceExtractor.getDrawable(R.drawable.bg_game_top_00)
            bgDrawable01 = ResourceExtractor.getDrawable(R.drawable.bg_game_top_01)
            bgDrawable02 = ResourceExtractor.getDrawable(R.drawable.bg_game_top_02)
            bgDrawable03 = ResourceExtractor.getDrawable(R.drawable.bg_game_top_03)
            this.binding = binding
        }

        override fun bindData2(view: View?, vo: GameTaskInfoVo?) {
            if (vo == null) return
            // A null or empty game name marks the card as coming soon.
            val isComingSoon =
                vo.gameName.isNullOrEmpty()
            this.binding?.let {
                // The tag is reset on every bind so a recycled card reports its current entry to
                // the adapter's onClick.
                it.bgPlayView.setTag(R.id.style_click_wrap_data, vo)

                DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(
                        vo.gameImg,
                        R.drawable.icon_default_game,
                        it.headImage
                    )

                //开始游戏
                //正常显示颜色值：FFA551
                it.playText.text = vo.btnText
                // Status 1 shows the orange button at full opacity. Any other status uses the
                // white background dimmed to 0.33 alpha.
                if (vo.taskStatus == 1) {
                    it.bgPlayView.setBackgroundResource(R.drawable.bg_ffa551_12)
                    it.bgPlayView.alpha = 1f
                } else {
                    it.bgPlayView.setBackgroundResource(R.drawable.bg_ffffff_12)
                    it.bgPlayView.alpha = 0.33f
                }

                //红点
                it.redPoint.visibility = when {
                    vo.hasRed -> {
                        View.VISIBLE
                    }

                    !vo.hasRed -> {
                        View.GONE
                    }

                    else -> {
                        View.GONE
                    }
                }

                // A coming-soon card hides the play button and clears the button text set just
                // above.
                if (isComingSoon) {
                    //即将发布
                    it.bgImage.setImageDrawable(bgDrawable00)
                    it.nameText.text =
                        ResourceExtractor.getString(
                            R.string.reward_task_comingsoon
                        )

                    it.bgPlayView.visibility = View.GONE
                    it.playText.text = ""
                } else {
                    // Status 2 appends the completed icon to the game name. Other statuses show
                    // the plain name.
                    it.nameText.text = if (vo.taskStatus == 2) {
                        ViewHelper.appendDrawable(
                            vo.gameName,
                            ResourceExtractor.getDrawable(R.drawable.icon_task_completed)
                        )
                    } else {
                        vo.gameName
                    }
                    it.bgPlayView.visibility = View.VISIBLE
                    it.playText.text = vo.btnText
                    //分配背景图

                    if (styleIndex == null) {
                        it.bgImage.setImageDrawable(bgDrawable03)
                    } else {
                        // For example, position 0 gets bgDrawable01, position 1 gets bgDrawable02,
                        // and position 5 gets bgDrawable03.
                        when (styleIndex) {
                            0 -> {
                                it.bgImage.setImageDrawable(bgDrawable01)
                            }

                            1 -> {
                                it.bgImage.setImageDrawable(bgDrawable02)
                            }

                            else -> {
                                it.bgImage.setImageDrawable(bgDrawable03)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter passes itself as the play button's listener, so one onClick serves every card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareTaskGameTopHolder {
        return WelfareTaskGameTopHolder(
            context,
            R.layout.welfare_task_game_top_item,
            parent,
            this
        )
    }
}
