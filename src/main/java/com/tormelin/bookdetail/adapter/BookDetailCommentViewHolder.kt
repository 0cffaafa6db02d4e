/*
 * Renders the comments section of a book detail list as a single row and picks one of two layouts
 * from the header style. Style "S9" shows comments in a vertical RecyclerView, where each item
 * carries its own reply list and supporter line. Any other style shows the comments as
 * horizontally paged cards in a ViewPager2. The outer holder creates both child adapters once in
 * init, and bindData decides which container is visible and gives the comment array to the
 * matching adapter. Clicks from the header buttons and from child items reach onClick methods that
 * check isClickAllowed, then call the BookDetailViewCallBack or run the href stored in the clicked
 * view's tag.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.viewpager2.widget.ViewPager2

import com.tormelin.AndroidCompatUtils
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.analytics.Exposable
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookdetail.BookDetailViewCallBackAdapter
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.chat.smiley.Smileyhelper
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.BookDetailS9ItemBinding
import com.tormelin.databinding.BookDetailS9ItemReplyBinding
import com.tormelin.databinding.BookDetailStyleCommentBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.client.CommentContentResolver
import com.tormelin.netprotocol.data.CommentReplyItem
import com.tormelin.netprotocol.data.DetailCommentInfoDto
import com.tormelin.utilfile.view.TextUtils
import com.tormelin.widgets.LinearVerticalLayoutManager
import com.tormelin.widgets.RecyclerViewHelper
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import com.tormelin.zone.ndaction.NdActionExecutor

/**
 * Row holder for the comments block. It is the click listener for its own header views and for the
 * S9 adapter's items, and its expose call forwards to both comment containers.
 */
class BookDetailCommentViewHolder(
    context: Context,
    val viewCallBack: BookDetailViewCallBack
) : BookDetailListAdapter.BookDetailHolder(context, R.layout.book_detail_style_comment),
    View.OnClickListener, Exposable {

    /**
     * View binding over itemView. The init block assigns it first because every later setup step
     * reads views from it.
     */
    lateinit var binding: BookDetailStyleCommentBinding

    /**
     * Adapter for the vertical S9 list, created once and reused on every bind.
     */
    lateinit var s9Adapter: S9CommentAdapter

    /**
     * Adapter for the horizontal pager, which is also installed as the pager's page transformer.
     */
    lateinit var s10Adapter: S10CommentAdapter

    init {
        binding = BookDetailStyleCommentBinding.bind(itemView)

        s9Adapter = S9CommentAdapter(context, viewCallBack)

        binding.commentsList.adapter = s9Adapter
        binding.commentsList.setLayoutManager(LinearVerticalLayoutManager(context))

        binding.viewAll.setOnClickListener(this)
        binding.comment.setOnClickListener(this)

        // Item clicks from the S9 list come back to this holder's onClick, where they fall into
        // the else branch and are handled by the tag they carry.
        s9Adapter.setItemClickListener(this)

        RecyclerViewHelper.addDefaultParentScrollHandler(binding.commentsList)

        s10Adapter = S10CommentAdapter(context, viewCallBack)

        binding.commentsPage.adapter = s10Adapter
        AbsRecycleViewHelper.setupRecyclerView(binding.commentsPage)

        // Keeps one page on each side laid out, so the neighbouring card already exists when the
        // transformer shifts it into view.
        binding.commentsPage.offscreenPageLimit = 1
        binding.commentsPage.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Because the adapter is also the transformer, the 27dp shift in transformPage applies to
        // every page.
        binding.commentsPage.setPageTransformer( s10Adapter )

        binding.commentsPage.registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback(){

        })

        RecyclerViewHelper.addPagerScrollHandler(binding.commentsPage)
    }

    /**
     * Both containers are passed on every call, whichever one bindData left visible.
     */
    override fun expose() {
        AbsRecycleViewHelper.exposeVisibleItems(binding.commentsList)
        AbsRecycleViewHelper.exposeVisibleItems(binding.commentsPage)
    }

    /**
     * Handles the two header buttons by id and treats any other view as a tapped comment item.
     */
    override fun onClick(v: View?) {

        v ?: return

        val pos = v.id

        viewCallBack ?: return

        // Returns early unless isClickAllowed permits a click for this view id with the value 800,
        // so both the header buttons and item clicks are gated by the same check.
        if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(
                v.id,
                800
            )
        ) return

        when (pos) {

            R.id.comment -> {
                viewCallBack.writeNewComment(v)
            }

            R.id.view_all -> {
                viewCallBack.viewAllComment(v)
            }

            else -> {
                // The bound comment is read back from the view's tag and its href is run; tags of
                // any other type are ignored.
                var data = v.getTag(R.id.style_click_wrap_data)

                if (data is DetailCommentInfoDto) {
                    ActionFactory.executeAction(v, data.href)
                }
            }
        }
    }

    /**
     * Returns without changes when the item or its listView is null. Otherwise it sets which of
     * the list, pager or hint is visible, fills the title with the count, and shows "view all"
     * only when the server count exceeds the comments delivered.
     */
    override fun bindData(data: BookDetailAdapterItem?, position: Int) {
        data ?: return

        val listViewDto = data.listView ?: return

        val style = data.listView?.header?.style

        val isS9 = "S9" == style

        val comments = listViewDto.comments

        val commentArray = comments?.comments
        // An empty array counts the same as a missing one, so the row falls back to the hint text.
        val isConmmetExist = null != commentArray && commentArray.size > 0

        // Example: style "S9" with 2 comments shows only the list; style null with 2 comments
        // shows only the pager; no comments shows only the hint, whatever the style.
        binding.commentsList.visibility = if (isConmmetExist && isS9) View.VISIBLE else View.GONE
        binding.commentsPage.visibility = if (isConmmetExist && !isS9) View.VISIBLE else View.GONE
        binding.noComment.visibility = if (isConmmetExist) View.GONE else View.VISIBLE

        if(isConmmetExist) {

            if (isS9) {
                s9Adapter.setDataArray(listViewDto.comments.comments)
            } else {
                s10Adapter.setDataArray(listViewDto.comments.comments)
                // Jumps back to the first card without animation, so a recycled holder does not
                // keep the page index from a previous bind.
                binding.commentsPage.setCurrentItem(0, false)
            }

        } else {
            // Reached only when there are no comments; a null comments object gives the hint a
            // null text.
            binding.noComment?.text = comments?.commentHint
        }

        // Example: a commentCount of 12 gives the label followed by " ( 12 )"; a null or zero
        // count leaves the bare label.
        var title = ResourceExtractor.getString(R.string.label_comment)

        val commentCount = comments?.commentCount
        if (null != commentCount && commentCount > 0) {
            title += " ( " + comments?.commentCount.toString() + " )"
        }
        binding.title.text = ViewHelper.highlightText(
            itemView.context,
            title,
            0, false, true, 0, false
        )

        val arraySize = comments?.comments?.size

        // Example: commentCount 12 with 3 comments delivered shows "view all"; if either value is
        // null, or the count equals the array size, it stays hidden.
        val hasMoreComment =
            null != arraySize && null != commentCount && commentCount > arraySize

        binding.viewAll.visibility = if (hasMoreComment) View.VISIBLE else View.GONE
    }

    /**
     * Card inside the horizontal pager. It builds the comment view from a ViewStub and stores its
     * bound comment in the item view's tag, so a tap on the card can run that comment's href.
     */
    class S10CommentHolder(iteView: View, viewCallBack: BookDetailViewCallBack) :
        AbsRecycleViewHolder<DetailCommentInfoDto>(iteView, 0), View.OnClickListener, Exposable {

        lateinit var commentViewHolder:DetailCommentViewHolder

        init {
            var commentHolder = iteView.findViewById<View>(R.id.comment_item)

            // The stub is handed to DetailCommentViewHolder with the value 3, and the view
            // callback is wrapped so that only replyToComment is overridden.
            commentViewHolder = DetailCommentViewHolder(
                commentHolder as ViewStub, 3, object :
                    BookDetailViewCallBackAdapter(viewCallBack) {
                    override fun replyToComment(
                        replayView: View,
                        replyNickName: String,
                        item: DetailCommentInfoDto
                    ) {
                        // A reply tap runs the href of data, with the reply view as the origin
                        // view.
                        ActionFactory.executeAction(replayView, data?.href)
                    }
                }
            )

            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {

            v ?: return

            // This check goes through com.tormelin.frame.Utils, unlike the outer holder's, and the
            // action runs only when the click is allowed.
            if (com.tormelin.frame.Utils.isClickAllowed(
                    v.id,
                    800
                )
            ) {
                var data = v.getTag(R.id.style_click_wrap_data)

                if (data == null) return

                if (data is DetailCommentInfoDto) {
                    ActionFactory.executeAction(v, data.href)
                }
            }
        }

        override fun bindData(item: DetailCommentInfoDto?, position: Int) {
            commentViewHolder.bind(item)

            // The tag is set after binding so onClick can recover the comment. A null item stores
            // null, and onClick then returns early.
            itemView.setTag(R.id.style_click_wrap_data, item)
        }

        override fun expose() {
        }
    }

    /**
     * Pager adapter for non-S9 styles. It inflates book_detail_s10_item cards and also offsets
     * pages horizontally as they scroll.
     */
    class S10CommentAdapter(
        context: Context,
        var viewCallBack: BookDetailViewCallBack
    ) :
        AbsRecycleViewAdapter<DetailCommentInfoDto, S10CommentHolder>(context), ViewPager2.PageTransformer {

        override fun onBindViewHolder(holder: S10CommentHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            var layoutParams = holder.itemView.layoutParams

            // Example: with 3 cards, positions 0 and 1 get a 15dp right margin and position 2 gets
            // 0, so only gaps between cards are spaced.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                (layoutParams).rightMargin = com.tormelin.frame.Utils.dpToPx(
                    if (position == itemCount - 1) 0f
                    else 15f
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): S10CommentHolder {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.book_detail_s10_item,
                parent,
                false
            )
            return S10CommentHolder(itemView, viewCallBack)
        }

        /**
         * Example: a page at position 1 (the next card) moves 27dp left and one at 0.5 moves
         * 13.5dp left, so the next card overlaps toward the current one. Pages at negative
         * positions are not shifted.
         */
        override fun transformPage(page: View, position: Float) {
            val move = -Utils.dpToPxCtx(27f).toFloat() * position

            page.setTranslationX(if(position < 0) 0f else move)//x位移
        }
    }

    /**
     * Item of the vertical S9 list. It shows the comment body plus an optional chapter name,
     * supporter line and nested reply list, with divider and background shown according to which
     * parts exist.
     */
    class S9CommentHolder(
        iteView: View,
        var viewCallBack: BookDetailViewCallBack
    ) :
        AbsRecycleViewHolder<DetailCommentInfoDto>(iteView, 0), View.OnClickListener {

        lateinit var binding: BookDetailS9ItemBinding

        lateinit var commentViewHolder: DetailCommentViewHolder

        lateinit var replyAdapter: S9CommentRelayAdapter

        init {
            binding = BookDetailS9ItemBinding.bind(iteView)

            commentViewHolder =
                DetailCommentViewHolder(binding.commentStub, 0, viewCallBack)

            replyAdapter = S9CommentRelayAdapter(iteView.context)
            // Reply rows report their clicks to this holder's onClick rather than to the outer
            // holder.
            replyAdapter.setItemClickListener(this)
            binding.replyList.adapter = replyAdapter
            binding.replyList.setLayoutManager(LinearVerticalLayoutManager(itemView.context))

            // Adds a 10dp gap between reply rows through SimpleHGapItemDecorator.
            binding.replyList.addItemDecoration(
                SimpleHGapItemDecorator(
                    0,
                    Utils.dpToPxCtx(10f),
                    0
                )
            )
        }

        override fun onClick(v: View?) {
            v ?: return

            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(
                    v.id,
                    800
                )
            ) return
            // Views without a tag end the click. Only a CommentReplyItem tag starts a reply,
            // passing the activity, the reply href and the sender name.
            val data = v.getTag(R.id.style_click_wrap_data) ?: return

            when (data) {
                is CommentReplyItem -> {
                    NdActionExecutor.executeReply(
                        AndroidCompatUtils.getActivity(v),
                        data.replyHref,
                        data.senderName,
                        null,
                        null
                    )
                }
            }
        }

        /**
         * A null item leaves the previous content on screen, because nothing is reset before this
         * return.
         */
        override fun bindData(item: DetailCommentInfoDto?, position: Int) {
            item ?: return

            commentViewHolder.bind(item)

            binding.chapterName.visibility =
                if (item.chapterName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The chapter text is written only when the row is shown, so a hidden row keeps
            // whatever text it had before.
            if (binding.chapterName.visibility != View.GONE) {
                binding.chapterName.text = item.chapterName
            }

            // Null and empty both hide the supporter row and its icon. The total count is hidden
            // on every bind and is only shown again below.
            val isHideSupport =
                item.supportList == null || item.supportList.isNullOrEmpty()
            binding.supportList.visibility = if (isHideSupport) View.GONE else View.VISIBLE
            binding.iconSupportList.visibility = if (isHideSupport) View.GONE else View.VISIBLE
            binding.totalSupportCount.visibility = View.GONE

            if (!isHideSupport) {

                // show the total count only when the supporter list is wider than the available space
                if(com.tormelin.utilfile.view.TextUtils.measureTextWidth(item.supportList, Utils.convertDimension(12f).toFloat()) > com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext,225f))
                {
                    binding.totalSupportCount.visibility = View.VISIBLE
                    binding.totalSupportCount.text  = "(" + FormatStringUtils.format(R.string.zan_format, item.supportNum) + ")"
                }

                // The HTML supporter text is parsed and given smiley spans off the bind path, then
                // set on the view.
                TextUtils.asyncBuildAndSetText(binding.supportList) {
                    Smileyhelper.getInstance()
                        .buildNormalSpannable(
                            SpannableStringBuilder(
                                Html.fromHtml(item.supportList)
                            )
                        )
                }
            }

            val isHideReplayList =
                item.replyList == null || item.replyList.isEmpty()
            binding.replyList.visibility = if (isHideReplayList) View.GONE else View.VISIBLE
            // The reply adapter is refreshed only when there are replies. Otherwise its previous
            // rows remain, but the list is GONE.
            if (!isHideReplayList) {
                replyAdapter.setDataArray(item.replyList)
            }

            // Example: commentNum 5 with 2 replies shows "more replies"; commentNum 2 with 2
            // replies hides it.
            binding.moreReply.visibility =
                if (isHideReplayList || item.commentNum <= item.replyList.size) View.GONE else View.VISIBLE
            // The divider separates supporters from replies, so it appears only when both are
            // present. The background appears when at least one of them is present.
            binding.divider.visibility =
                if (isHideReplayList || isHideSupport) View.GONE else View.VISIBLE
            binding.background.visibility =
                if (isHideSupport && isHideReplayList) View.GONE else View.VISIBLE
        }
    }

    /**
     * Adapter for the S9 list that inflates book_detail_s9_item rows and passes the shared view
     * callback to each holder.
     */
    class S9CommentAdapter(
        context: Context,
        var viewCallBack: BookDetailViewCallBack
    ) :
        AbsRecycleViewAdapter<DetailCommentInfoDto, S9CommentHolder>(context) {

        override fun onBindViewHolder(holder: S9CommentHolder, position: Int) {
            super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): S9CommentHolder {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.book_detail_s9_item,
                parent,
                false
            )
            return S9CommentHolder(itemView, viewCallBack)
        }
    }

    /**
     * Single reply line inside an S9 comment item.
     */
    class S9CommentReplyHolder(iteView: View) :
        AbsRecycleViewHolder<CommentReplyItem>(iteView, 0) {

        lateinit var replyBinding: BookDetailS9ItemReplyBinding

        init {
            replyBinding = BookDetailS9ItemReplyBinding.bind(iteView)
        }

        override fun bindData(item: CommentReplyItem?, position: Int) {
            item ?: return

            // The content, sender name and recipient name go through CommentContentResolver.turn.
            // The result is parsed as HTML, then smiley spans are added asynchronously before the
            // text is set.
            TextUtils.asyncBuildAndSetText(replyBinding.text) {
                SpannableStringBuilder(
                    Html.fromHtml(
                        CommentContentResolver.turn(
                            item.content,
                            item.senderName,
                            item.toName
                        )
                    )
                ).let { Smileyhelper.getInstance().buildNormalSpannable(it) }
            }
        }
    }

    /**
     * Adapter for an S9 comment's reply list that inflates book_detail_s9_item_reply rows.
     */
    class S9CommentRelayAdapter(context: Context) :
        AbsRecycleViewAdapter<CommentReplyItem, S9CommentReplyHolder>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): S9CommentReplyHolder {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.book_detail_s9_item_reply,
                parent,
                false
            )

            return S9CommentReplyHolder(itemView)
        }
    }
}
