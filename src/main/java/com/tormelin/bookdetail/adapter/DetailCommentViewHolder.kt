/*
 * Shows one book comment inside a view stub: avatar and frame, the sender name and body parsed
 * from HTML with smileys, reply and like counts, the send date, a horizontal list of user icon
 * URLs and a star rating. initView binds the layout, registers this holder as the click listener
 * on four child views, creates the icon adapter and sets line limits. bindData then fills those
 * views from a DetailCommentInfoDto. onClick sends taps to the BookDetailViewCallBack or to
 * ActionFactory, using the currently bound data.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.tormelin.R
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.bookshelf.ViewStubHolder
import com.tormelin.chat.smiley.Smileyhelper
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.BookDetailCommentItemBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.utilfile.view.TextUtils
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

/**
 * 书评
 */
class DetailCommentViewHolder(
    viewStub: ViewStub,
    val maxLines: Int,
    var viewCallBack: BookDetailViewCallBack
) : ViewStubHolder<DetailCommentInfoDto>(viewStub), View.OnClickListener {

    private lateinit var binding: BookDetailCommentItemBinding

    /**
     * Null until initView runs. Until then bindData skips the icon list.
     */
    var iconAdapter: UserIconAdapter? = null

    /**
     * Adapter over icon URL strings; each row is inflated from book_detail_comment_vip_item and
     * drawn by UserIconHolder.
     */
    class UserIconAdapter(
        context: Context,
    ) : AbsRecycleViewAdapter<String, UserIconHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            UserIconHolder(inflate(R.layout.book_detail_comment_vip_item))
    }

    class UserIconHolder(item: View) : AbsRecycleViewHolder<String?>(item, 0) {
        var icon: ImageView = item.findViewById(R.id.icon)

        override fun bindData(
            item: String?,
            position: Int
        ) {
            // Loads the URL into the icon through the pullover factory; a null item is passed on
            // unchanged.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item, 0, icon)
        }
    }

    /**
     * Returns without touching any view when para or view is null, so the previous comment stays
     * on screen.
     */
    override fun bindData(view: View?, para: DetailCommentInfoDto?) {
        if (para == null) {
            return
        }
        para.let {
            view ?: return
            binding.headerView.setHeadUrl(para.headUrl)
            binding.headerView.setHeadFrameUrl(para.headFrameUrl)

            // The name and the content are each parsed from HTML, wrapped in a builder and given
            // smiley spans inside the lambda that TextUtils.asyncBuildAndSetText uses to set the
            // view's text.
            TextUtils.asyncBuildAndSetText(binding.userName) {
                Smileyhelper.getInstance()
                    .buildNormalSpannable(SpannableStringBuilder(Html.fromHtml(para.senderName)))
            }
            TextUtils.asyncBuildAndSetText(binding.commentContent) {
                Smileyhelper.getInstance()
                    .buildNormalSpannable(SpannableStringBuilder(Html.fromHtml(para.content)))
            }

            binding.msgCount.text = para.commentNum.toString()
            // A support count of zero or less shows the vote_up label instead of a number: 0 shows
            // the label, 12 shows "12".
            if (para.supportNum > 0) {
                binding.upCount.text = para.supportNum.toString()
            } else {
                binding.upCount.text = ResourceExtractor.getString(R.string.vote_up)
            }

            binding.upCount.isSelected = para.hasSupport // 点赞状态
            binding.timeText.text = Utils.formatDisplayDate(para.sendTime)

            // 用户title
            iconAdapter?.setDataArray(para.iconList)
            // A score above zero shows the rating bar with the score as a float. Zero or less
            // hides it with GONE, so it takes no space.
            if (para.score > 0) {
                binding.starRating.visibility = View.VISIBLE
                binding.starRating.setRating(para.score.toFloat())
            } else {
                binding.starRating.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        v?.run {
            val viewId = id
            if (viewCallBack == null) return
            // Utils.isClickAllowed is asked with the view id and 800; a false result drops the tap
            // before any dispatch.
            if (!Utils.isClickAllowed(v.id, 800)) {
                return@run
            }
            // data is the item this holder shows; when it is null, or the id matches no branch,
            // the tap does nothing.
            data?.run {
                when (viewId) {
                    R.id.dislike -> { // 不喜欢
                        viewCallBack.onCommentItemClick(v, this)
                    }

                    R.id.header -> { // 用户链接
                        // A header tap runs the sender link action through ActionFactory rather
                        // than the callback.
                        ActionFactory.executeAction(v, this.senderNameHref)
                    }

                    R.id.msg_count -> { // 回复数
                        viewCallBack.replyComment(v, this)
                    }

                    R.id.up_count -> { // 点赞
                        viewCallBack.onCommentViewClick(v, this)
                    }
                }
            }

        }
    }

    override fun initView(view: View?) {
        view ?: return

        // Creates the lateinit binding. bindData reads it without a check, so initView
        // must run first or the read throws.
        binding = BookDetailCommentItemBinding.bind(view)

        // All four views share this holder as listener; onClick tells them apart by view id.
        binding.msgCount.setOnClickListener(this)
        binding.upCount.setOnClickListener(this)
        binding.dislikeIcon.setOnClickListener(this)
        binding.headerView.setOnClickListener(this)

        val context = view.context
        // One adapter per holder, attached once here; bindData only swaps its data array.
        iconAdapter = UserIconAdapter(context)
        binding.iconList.adapter = iconAdapter
        // Adds horizontal spacing between icons using 5 dp converted to pixels.
        binding.iconList.addItemDecoration(SimpleHGapItemDecorator(0, Utils.dpToPxInt(5f), 0))
        // A positive maxLines fixes the content to exactly that many lines. Zero or less lets it
        // grow without limit and shrink to no lines.
        if (maxLines > 0) {
            binding.commentContent.setLines(maxLines)
        } else {
            binding.commentContent.maxLines = Int.MAX_VALUE
            binding.commentContent.minLines = 0
        }
    }

}
