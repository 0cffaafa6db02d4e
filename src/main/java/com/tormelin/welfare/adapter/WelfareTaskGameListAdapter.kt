/*
 * Each adapter row holds a list of game tasks. The row spreads at most the first three entries
 * over three lazily inflated stub sub-holders and toggles the separator lines between them. A
 * sub-holder caches its binding when its stub inflates. On each bind it sets the status image,
 * title, subtitle, icon, red dot and action button from one entry. Action clicks go to the shared
 * game callback. Row 0 collapses unused slots with GONE, while later rows use INVISIBLE so the
 * empty slots keep their space.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareTaskGameListItemBinding
import com.tormelin.databinding.WelfareTaskGameListItemSubBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.GameTaskInfoVo
import com.tormelin.welfare.WelfareGameViewCallBack
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class WelfareTaskGameListAdapter(context: Context?, val viewCallBack: WelfareGameViewCallBack) :
    AbsRecycleViewAdapter<List<GameTaskInfoVo>, WelfareTaskGameListAdapter.WelfareTaskGameListHolder>(
        context
    ) {
    class WelfareTaskGameListHolder(
        context: Context?,
        @LayoutRes layoutRes: Int,
        val callBack: WelfareGameViewCallBack,
        group: ViewGroup? = null
    ) : AbsRecycleViewHolder<List<GameTaskInfoVo>>(
        LayoutInflater.from(context).inflate(layoutRes, group, false), 0
    ) {
        var binding = WelfareTaskGameListItemBinding.bind(itemView)

        var firstItemHolder =
            WelfareTaskGameListSubHolder(binding.item1Stub, callBack)

        var secondItemHolder =
            WelfareTaskGameListSubHolder(binding.item2Stub, callBack)

        var thirdItemHolder =
            WelfareTaskGameListSubHolder(binding.item3Stub, callBack)

        override fun bindData(data: List<GameTaskInfoVo>, position: Int) {
            // With 1 entry at position 0, slots two and three and both lines become GONE and the
            // row shrinks. With 2 entries at position 4, only slot three and line3 become
            // INVISIBLE, keeping the row's full height.
            val goneValue = if (position > 0) View.INVISIBLE else View.GONE

            val size = data.size

            // The flag is reassigned on every bind because a recycled holder can move between
            // position 0 and later positions.
            firstItemHolder.invisibleInsteadOfGone = (position > 0)
            // A missing entry is passed as null. bindData2 returns at once for null, so it does
            // not touch that slot's views.
            firstItemHolder.setData2(
                if (size >= 1) data[0] else null
            )

            // 用一个变量避免重复if
            val needShowLine2 = size >= 2
            secondItemHolder.invisibleInsteadOfGone = (position > 0)
            secondItemHolder.setData2(if (needShowLine2) data[1] else null)

            // The separator above slot two follows slot two's presence and uses the same
            // GONE-or-INVISIBLE choice.
            binding.line2View.visibility =
                if (needShowLine2) View.VISIBLE else goneValue

            val needShowLine3 = size >= 3
            thirdItemHolder.invisibleInsteadOfGone = (position > 0)
            thirdItemHolder.setData2(if (needShowLine3) data[2] else null)

            binding.line3View.visibility =
                if (needShowLine3) View.VISIBLE else goneValue

        }
    }

    class WelfareTaskGameListSubHolder(
        viewStub: AsyncViewStub,
        val callBack: WelfareGameViewCallBack
    ) : AsyncViewStubHolder<GameTaskInfoVo>(viewStub), View.OnClickListener {
        init {
            bindOnAttach = true
        }

        /**
         * This is lateinit and is assigned only in initView, so bindData2 reading it before the
         * stub has inflated would throw.
         */
        lateinit var binding: WelfareTaskGameListItemSubBinding

        override fun initView(view: View) {
            val binding = WelfareTaskGameListItemSubBinding.bind(view)
            this.binding = binding
            this.binding.actionText.setOnClickListener(this)
            //红点设置
            val redDot = GradientDrawableFactory.create(
                view.context,
                ResourceExtractor.getColor(R.color.common_red),
                Color.WHITE,
                Utils.dpToPxCtx(1f),
                com.tormelin.frame.Utils.dpToPx(
                    ApplicationInit.appContext,
                    0f
                )
            )
            // Setting the shape to OVAL is what makes the dot round, whatever value was passed as
            // the last argument above.
            redDot.shape = GradientDrawable.OVAL
            this.binding.redPoint.background = redDot
        }

        override fun onClick(v: View?) {
            if (callBack == null) return
            when (v?.id) {
                R.id.action -> {
                    // The !! throws if a click arrives before any entry has been bound to this
                    // sub-holder.
                    callBack.onGameClick(v, data!!)
                }
            }
        }

        override fun bindData2(view: View?, vo: GameTaskInfoVo?) {
            // The status image is shown only for taskStatus 2. Status 1 and any other value hide
            // it.
            if (vo == null) return

            binding.stateImage.visibility =
                when (vo.taskStatus) {
                    2 -> {
                        View.VISIBLE
                    }

                    1 -> {
                        View.GONE
                    }

                    else -> {
                        View.GONE
                    }
                }

            binding.titleText.text = vo.gameName
            // The title and subtitle come straight from the entry's game name and player text.
            binding.subTitleText.text = vo.playUserStr

            DrawablePulloverFactory.createDrawablePullover()
                .pullForImageView(
                    vo.gameImg,
                    R.drawable.icon_default_game,
                    binding.headImage
                )

            // The red dot is shown only when hasRed is true.
            binding.redPoint.visibility = when {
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

            binding.actionText.text = vo.btnText
            // Only taskStatus 1 gets the filled background with white text. Every other status
            // gets the light background and the normal button colour.
            if (vo.taskStatus == 1) {
                binding.actionText.setBackgroundResource(R.drawable.bg_fea865_16)
                binding.actionText.setTextColor(Color.WHITE)
            } else {
                binding.actionText.setBackgroundResource(R.drawable.bg_ffebf6_16)
                binding.actionText.setTextColor(ResourceExtractor.getColor(R.color.uniform_button_normal))
            }
        }
    }

    /**
     * There is a single view type, so viewType is ignored. The parent is passed for layout params,
     * but the inflated view is not attached to it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WelfareTaskGameListHolder {
        return WelfareTaskGameListHolder(
            context,
            R.layout.welfare_task_game_list_item,
            viewCallBack,
            parent
        )
    }
}
