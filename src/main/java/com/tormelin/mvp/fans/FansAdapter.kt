/*
 * Shows a fans ranking in a RecyclerView, where position 0 is always a header holding the top
 * three entries and every later position is a single row. Data enters through items or addItems
 * into one backing list. onBindViewHolder reads the tops field for the header or the simple field
 * for rows, and skips binding when that field is null. clickListener and style are read only at
 * bind time and passed into the holders, so changing them does not redraw rows that are already
 * bound. Taps go to OnItemClick and are also reported to SensorsDataAutoTrackHelper.
 */
package com.tormelin.mvp.fans

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tormelin.R
import com.tormelin.UserHeadView
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.mvp.fans.data.FansRankAdapterData
import com.tormelin.netprotocol.ProtocolData.FansRankResponse
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class FansAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**列表样式*/
    var style: Int = 0
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder only checks for the header id,
     * and every other value gets a row.
     */
    private val viewTypeHeader = 1
    private val viewTypeList = 2

    /**
     * The only storage behind items, addItems and getItemCount, so every change must go through
     * them for the notify calls to match.
     */
    private val itemList: MutableList<FansRankAdapterData> = mutableListOf()

    /**
     * Setting keeps the same list object and replaces its contents, then redraws everything
     * because the whole list changed.
     */
    var items: List<FansRankAdapterData>
        get() = itemList
        @SuppressLint("NotifyDataSetChanged")
        set(list) {
            itemList.clear()
            itemList.addAll(list)
            notifyDataSetChanged()
        }

    var clickListener: OnItemClick? = null

    /**
     * Appends without rebinding existing rows. start is the old size, so 5 existing items plus 3
     * new ones notifies positions 5 to 7. An empty list does nothing, which avoids a zero-length
     * notification.
     */
    fun addItems(list: List<FansRankAdapterData>) {
        if (list.isNotEmpty()) {
            val start = items.size
            itemList.addAll(list)
            notifyItemRangeInserted(start, list.size)
        }
    }

    override fun getItemCount() = items.size


    /**
     * The type depends on position alone, so the first data entry is expected to carry tops and
     * later entries simple; a mismatched entry has a null field, and its holder is left as it was
     * last bound.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return viewTypeHeader
        }
        return viewTypeList
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FansHeaderViewHolder) {
            //头部
            items[position].tops?.let { holder.bindTops(it, clickListener, style) }
        } else if (holder is FansListViewHolder) {
            //普通类型
            items[position].simple?.let { holder.bind(it, position, clickListener, style) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeHeader) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_fans_header, parent, false)
            FansHeaderViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_fans_list, parent, false)
            FansListViewHolder(itemView)
        }
    }


    /**
     * Row holder; its views are looked up once when it is created and reused on every bind.
     */
    internal class FansListViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val rankText: TextView = itemView.findViewById(R.id.num)
        val header: UserHeadView = itemView.findViewById(R.id.header)
        val nameText: TextView = itemView.findViewById(R.id.name)
        val levelImage: ImageView = itemView.findViewById(R.id.level)
        val pointsText: TextView = itemView.findViewById(R.id.jifen)
        val infoLayout: RelativeLayout = itemView.findViewById(R.id.rl_info)
        val lineView: View = itemView.findViewById(R.id.view_line)

        /**
         * The listener may be null; the tap is still tracked either way.
         */
        private fun onRowClick(
            itemClick: OnItemClick?,
            fansRankResponse: FansRankResponse,
            view: View
        ) {
            itemClick?.onClick(fansRankResponse)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SuppressLint("SetTextI18n")
        fun bind(fansRankResponse: FansRankResponse, position: Int, onItemClick: OnItemClick?, style: Int) {
            // A null rank shows empty text, ranks below 10 get a leading zero (7 becomes "07"),
            // and larger ranks are shown as they are.
            rankText.text =
                if (fansRankResponse.rank == null) {
                    ""
                } else if ((fansRankResponse.rank ?: -1) < 10) {
                    "0${fansRankResponse.rank}"
                } else {
                    fansRankResponse.rank.toString()
                }
            // When headImg or fansLevelImg is null nothing is set, so a recycled holder keeps the
            // image from its previous bind.
            fansRankResponse.headImg?.let { header.setHeadUrl(it) }
            nameText.text = fansRankResponse.nick
            fansRankResponse.fansLevelImg?.let {
                DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(it, levelImage)
            }
            pointsText.text = fansRankResponse.fansPointValue

            // Each bind replaces the listener, so a tap always reports the response bound most
            // recently.
            itemView.setOnClickListener {
                onRowClick(onItemClick, fansRankResponse, it)
            }

            //当前排名上一条 和 自己的展示 分割线
            if ((fansRankResponse.rank ?: -1) == style - 1 || (fansRankResponse.rank ?: -1) == style) {
                lineView.visibility = View.GONE
            } else {
                lineView.visibility = View.VISIBLE
            }

            // Holders are reused, so every row that is not highlighted has its background
            // explicitly reset.
            if ((fansRankResponse.rank ?: -1) == style) {
                itemView.setBackgroundColor(Color.parseColor("#fcf6ff"))
            } else {
                itemView.setBackgroundColor(Color.parseColor("#00000000"))
            }

            // Position 1 is the first row after the header and gets no top margin; all other rows
            // get 12dp. The cast requires infoLayout's parent to be a LinearLayout.
            if (position == 1) {
                (infoLayout.layoutParams as LinearLayout.LayoutParams).topMargin = Utils.dpToPxCtx(0f)
            } else {
                (infoLayout.layoutParams as LinearLayout.LayoutParams).topMargin = Utils.dpToPxCtx(12f)
            }

        }


    }


    /**
     * Header holder with three fixed podium slots: middle, left and right.
     */
    internal class FansHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val middleHeader: UserHeadView = itemView.findViewById(R.id.middle_header)
        val middleName: TextView = itemView.findViewById(R.id.middle_name)
        val middlePoints: TextView = itemView.findViewById(R.id.middle_jifen)
        val middleLevel: ImageView = itemView.findViewById(R.id.middle_level)
        val leftHeader: UserHeadView = itemView.findViewById(R.id.left_header)
        val leftName: TextView = itemView.findViewById(R.id.left_name)
        val leftPoints: TextView = itemView.findViewById(R.id.left_jifen)
        val leftLevel: ImageView = itemView.findViewById(R.id.left_level)
        val rightHeader: UserHeadView = itemView.findViewById(R.id.right_header)
        val rightName: TextView = itemView.findViewById(R.id.right_name)
        val rightPoints: TextView = itemView.findViewById(R.id.right_jifen)
        val rightLevel: ImageView = itemView.findViewById(R.id.right_level)
        val bottomLine: View = itemView.findViewById(R.id.view_header_bottom)

        /**
         * tops[0] fills the middle slot, tops[1] the left and tops[2] the right; entries past the
         * third are ignored. A tops list of size 2 fills middle and left, and the right slot shows
         * the placeholder.
         */
        fun bindTops(tops: List<FansRankResponse>, onItemClick: OnItemClick?, style: Int) {
            //将前3数据进行绑定 和展示
            val middleRank: FansRankResponse? = if (tops.size >= 1) tops[0] else null
            if (middleRank != null) {
                middleRank.headImg?.let { middleHeader.setHeadUrl(it) }
                middleRank.headFrameImg?.let { middleHeader.setHeadFrameUrl(it) }
                middleName.text = middleRank.nick
                middlePoints.text = middleRank.fansPointValue
                middleRank.fansLevelImg?.let {
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(it, middleLevel)
                }

                middleHeader.setOnClickListener {
                    onItemClick?.onClick(middleRank)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            else {//默认
                // Placeholder slot: default avatar at ratio 1.4 with that slot's crown frame, "--"
                // points and the waiting text. Clearing the listener makes the empty slot not
                // clickable.
                middleHeader.setHeadResource(R.drawable.default_avatar)
                middleHeader.setRatio(1.4f)
                middleHeader.setFrameResource(R.drawable.icon_fans_crown_one)
                middleHeader.setOnClickListener(null)
                middlePoints.text = "--"
                middleName.text = com.tormelin.frameutil.ResourceExtractor.getString(R.string.waiting_for_you)
            }
            val leftRank: FansRankResponse? = if (tops.size >= 2) tops[1] else null
            if (leftRank != null) {
                leftRank.headImg?.let { leftHeader.setHeadUrl(it) }
                leftRank.headFrameImg?.let { leftHeader.setHeadFrameUrl(it) }
                leftName.text = leftRank.nick
                leftPoints.text = leftRank.fansPointValue
                leftRank.fansLevelImg?.let {
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(it, leftLevel)
                }

                leftHeader.setOnClickListener {
                    onItemClick?.onClick(leftRank)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            else {
                leftHeader.setHeadResource(R.drawable.default_avatar)
                leftHeader.setRatio(1.4f)
                leftHeader.setFrameResource(R.drawable.icon_fans_crown_two)
                leftHeader.setOnClickListener(null)
                leftPoints.text = "--"
                leftName.text = com.tormelin.frameutil.ResourceExtractor.getString(R.string.waiting_for_you)
            }
            val rightRank: FansRankResponse? = if (tops.size >= 3) tops[2] else null
            if (rightRank != null) {
                rightRank.headImg?.let { rightHeader.setHeadUrl(it) }
                rightRank.headFrameImg?.let { rightHeader.setHeadFrameUrl(it) }
                rightName.text = rightRank.nick
                rightPoints.text = rightRank.fansPointValue
                rightRank.fansLevelImg?.let {
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(it, rightLevel)
                }
                rightHeader.setOnClickListener {
                    onItemClick?.onClick(rightRank)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            else {
                rightHeader.setHeadResource(R.drawable.default_avatar)
                rightHeader.setRatio(1.4f)
                rightHeader.setFrameResource(R.drawable.icon_fans_crown_three)
                rightHeader.setOnClickListener(null)
                rightPoints.text = "--"
                rightName.text = com.tormelin.frameutil.ResourceExtractor.getString(R.string.waiting_for_you)
            }
            // Only style 4 selects the first background; every other value uses the second.
            if (4 == style) {
                bottomLine.setBackgroundResource(R.drawable.shape_bg_fcf6ff_top_y20)
            } else {
                bottomLine.setBackgroundResource(R.drawable.shape_bg_ffffff_top_y20)
            }
        }
    }


    /**
     * Receives the tapped FansRankResponse, whether it came from a list row or a podium slot.
     */
    interface OnItemClick {
        fun onClick(item: FansRankResponse)
    }
}
