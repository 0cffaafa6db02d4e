/*
 * Shows a ranking of a book's fans, with the current user's own entry shown separately from the
 * list. onCreate reads the book id from the launching intent and starts inflating the layout.
 * onContentCreate then binds the views and sets up the navigation bar, the list adapter and the
 * refresh and load-more listeners. Each of those listeners calls the presenter's loadData with a
 * refresh flag and the book id. The presenter answers through the Fans.Viewer overrides, which
 * replace or extend the list, fill in the user panel and close the matching loading indicator.
 */
package com.tormelin.mvp.fans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.ActivityFansBinding
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.BookObserver
import com.tormelin.mainutil.mutil.MathUtils
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.mvp.BaseMvp2Activity
import com.tormelin.mvp.IPresent
import com.tormelin.mvp.fans.data.FansRankAdapterData
import com.tormelin.mvp.fans.presenter.FansPresenter
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.zone.ndaction.NdAction
import com.tormelin.zone.ndaction.NdActionExecutor
import com.tormelin.zone.search.SearchHelper
import kotlin.math.max
import kotlin.math.min

class FansActivity : BaseMvp2Activity<IPresent>(), Fans.Viewer {
    /**
     * Stays null until onContentCreate binds the layout, so each Viewer callback checks it first
     * and does nothing if the views are not ready.
     */
    var binding: ActivityFansBinding? = null
    private var adapter: FansAdapter? = null
    /**
     * Defaults to 0 when the intent carries no id, and is passed unchanged to every loadData call.
     */
    private var bookId = 0L

    override fun setLoadMoreEnabled(enabled: Boolean) {
        binding?.refreshLayout?.setEnableLoadMore(enabled)
    }

    private fun createFansPresenter(): Fans.Presenter {
        return FansPresenter(this)
    }

    override fun showCurrentUserInfo(
        curUserInfo: ProtocolData.CurrentUserFansModel,
        firstActionUrl: String?,
        secondActionUrl: String?
    ) {
        val binding = binding ?: return
        binding.currentUserLayout?.visibility = View.VISIBLE
        val rank = curUserInfo.rank
        // A rank of zero or below shows "--". One-digit ranks get a leading zero, so 7 shows "07"
        // and 12 shows "12".
        if (rank <= 0) {
            binding.rankText.text = "--"
        } else {
            binding.rankText.text = if (rank < 10) "0$rank" else rank.toString()
        }
        binding.userHead.setHeadUrl(curUserInfo.headImg)
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(curUserInfo.fansLevelImg, binding.fansLevelIcon)
        binding.nameText.text = curUserInfo.nick
        binding.fansPointText.text = curUserInfo.fansPointValue
        // Highlight the part written between "[" and "]", dropping the brackets
        curUserInfo.nextLevelInfo?.apply {
            var str = this
            try {
                val start = str.indexOf("[")
                // Both indexes come from the string before the brackets are removed. Removing "["
                // moves the later characters one place left, so one is subtracted. For "Need [50]
                // pts", start is 5 and "]" is at 8, giving end 7, which covers "50" in "Need 50
                // pts". Only the first "[" and "]" count. An empty "[]" or a "]" placed before "["
                // fails start < end, so the text is shown without colour.
                val end = str.indexOf("]") - 1
                str = str.replace("[", "").replace("]", "")
                if (start >= 0 && end >= 0 && start < end) {
                    val spannableString = SpannableString(str)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#ff9871")),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.nextLevelText.text = spannableString
                } else {
                    binding.nextLevelText.text = str
                }
            } catch (e: Exception) {
                binding.nextLevelText.text = str
            }
        }
        // The listeners are set again on each call, so they use the latest URLs. A null URL makes
        // the tap do nothing.
        binding.secondActionView.setOnClickListener {
            secondActionUrl?.also {
                ActionFactory.executeAction(this@FansActivity, it)
            }
        }
        binding.firstActionView.setOnClickListener {
            firstActionUrl?.also {
                ActionFactory.executeAction(this@FansActivity, it)
            }
        }
    }

    override fun finishLoading(isRefresh: Boolean) {
        if (isRefresh) {
            binding?.refreshLayout?.finishRefresh()
        } else {
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    private fun initData() {
        (getPresenter() as Fans.Presenter?)?.loadData(true, bookId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 221 triggers a fresh first-page load and a
        // change notice for this book id, sent as a string.
        if (resultCode == Activity.RESULT_OK && requestCode == 221) {
            (getPresenter() as Fans.Presenter?)?.loadData(true, bookId)
            BookObserver.notifyBookChanged(
                bookId.toString()
            )
        }
    }

    override fun onContentCreate(contentView: View) {
        binding = ActivityFansBinding.bind(contentView)
        binding?.navigationBar?.apply {
            // mutate gives each drawable its own state, so changes made to it here do not reach
            // other users of the same resource.
            setUpLeftBg(resources.getDrawable(R.drawable.ic_fans_back, null).mutate())
            setUpRightViewBg(resources.getDrawable(R.drawable.ic_fans_search, null).mutate())
            setTitle(resources.getString(R.string.fans_list_title))
            setTitleColorRes(R.color.black)
            setRootBackGroundColor(resources.getColor(R.color.white))
            // The bar starts fully transparent; the scroll listener below raises its opacity.
            setBarOpaque(0f, true)

            setUpRightListener {
                SearchHelper.startSearch(this@FansActivity, null)
            }
        }
        adapter = FansAdapter()
        binding?.fansList?.apply {
            layoutManager = LinearLayoutManager(this@FansActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@FansActivity.adapter
        }
        adapter?.clickListener = object : FansAdapter.OnItemClick {
            override fun onClick(item: ProtocolData.FansRankResponse) {
                NdActionExecutor.from(context as Activity).execute(
                    null,
                    item.userNameHref,
                    null,
                    null)
            }
        }

        binding?.refreshLayout?.apply {
            setEnableNestedScroll(true)
            setEnableLoadMore(true)
            setEnableRefresh(true)
            setEnableOverScrollBounce(false)

            // Pull-to-refresh passes true to reload from the start, and load-more passes false to
            // append. The result closes the matching indicator.
            setOnRefreshListener {
                (getPresenter() as Fans.Presenter?)?.loadData(true, bookId)
            }
            setOnLoadMoreListener {
                (getPresenter() as Fans.Presenter?)?.loadData(false, bookId)
            }
        }

        // Fade in the title bar as the list scrolls
        binding?.fansList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Adds up every reported dy, so it tracks how far the list has scrolled since this
            // listener was added.
            var scrollOffset = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                // Opacity is the offset divided by 273dp minus the bar height, limited to between
                // 0 and 0.999. With maxOffset 600, an offset of 300 gives 0.5 and an offset of 900
                // gives 0.999. A maxOffset of 0 gives 0.
                val maxOffset = Utils.dpToPxCtx(273f) - binding?.navigationBar?.height!!.toInt()
                var opacity = if (maxOffset != 0) {
                    max(min((scrollOffset.toFloat() / maxOffset), 0.999f), 0.0f)
                } else {
                    0.0f
                }
                binding?.navigationBar?.setBarOpaque(opacity, true);
            }
        })
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateAsync(R.layout.activity_fans, null)
        val intent = intent
        // A missing intent or extra leaves bookId at 0.
        bookId = intent?.getLongExtra(bookIdExtraKey, 0L) ?: 0L
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        reportTimingOnCreate(60000014L)
    }

    override fun createPresenter(): IPresent {
        return createFansPresenter()
    }

    /**
     * The style is set before the items change. A refresh replaces the whole list, and any other
     * call appends to it.
     */
    override fun updateFansList(isRefresh: Boolean, dataList: List<FansRankAdapterData>, style: Int) {
        if (binding == null) return
        adapter?.style = style
        if (isRefresh) {
            adapter?.items = dataList
        } else {
            adapter?.addItems(dataList)
        }
        if (isRefresh) {
            binding?.refreshLayout?.finishRefresh()
        } else {
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    companion object {
        const val bookIdExtraKey = "EXTRA_BOOK_ID"

        /**
         * Returns false when the action cannot be parsed or its pull_tag matches neither value. A
         * missing or non-numeric pull_tag becomes -1. Tag 400141 opens the screen even without a
         * book id, while tag 40014 also needs a "bookid" that parses as a Long.
         */
        fun tryStartFromAction(context: Context, action: String): Boolean {
            val entity = NdAction.Entity.parse(action, null) ?: return false
            val pullTag = MathUtils.parseInt(entity.getParameter("pull_tag"), -1)
            val bookId = entity.getParameter("bookid")?.toLongOrNull()
            if (pullTag == 400141 || (pullTag == 40014 && bookId != null)) {
                val intent = Intent(context, FansActivity::class.java).apply {
                    putExtra(bookIdExtraKey, bookId)
                }
                context.startActivity(intent)
                return true
            }
            return false
        }
    }
}
