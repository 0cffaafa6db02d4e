/*
 * Runs the reward carousel once its async stub has been inflated. initView binds the layout and
 * connects a looping, auto-scrolling pager to a RewardViewAdapter, and bindData2 then gives that
 * adapter each BookRewardDto's action URL and user rewards. binding and adapter stay null until
 * initView runs, so every later method returns early before then. Colors depend on whether the
 * host activity is a BookChapterInfoProvider, both for the card here and for each page in
 * AddRewardHolder.
 */
package com.tormelin.bookdetail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.tormelin.AndroidCompatUtils
import com.tormelin.R
import com.tormelin.analytics.SaConst
import com.tormelin.bookdetail.BookDetailViewCallBack
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider
import com.tormelin.bookread.text.textpanel.DayModeChangeListener
import com.tormelin.databinding.BookDetailAddChapterRewardLayoutBinding
import com.tormelin.databinding.BookDetailRewardLayoutBinding
import com.tormelin.frame.Utils
import com.tormelin.frame.activity.DayModeHelper
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.libutil.FormatHelper
import com.tormelin.netprotocol.data.BookRewardDto
import com.tormelin.netprotocol.data.BookUserRewardDto
import com.tormelin.setting.SettingContent
import com.tormelin.utilfile.view.TextUtils
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsPagerAdapter
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper

class BookDetailRewardViewStubHolder(
    async: AsyncViewStub, private val viewCallBack: BookDetailViewCallBack
) : AsyncViewStubHolder<BookRewardDto>(async), ViewPager.OnPageChangeListener {

    private var binding: BookDetailRewardLayoutBinding? = null

    private var adapter: RewardViewAdapter? = null

    override fun onExposed() {
        viewCallBack.onReportElement(view, SaConst.BookDetailReward.id, true)
    }

    /**
     * One adapter is both the pager adapter and the page transformer, so its transformPage decides
     * how pages move. Auto-scroll is switched on here, and bindData2 turns it off again when there
     * is only one page.
     */
    override fun initView(view: View) {
        val binding = BookDetailRewardLayoutBinding.bind(view)
        val adapter = RewardViewAdapter(viewCallBack)
        binding.scrollPager.setAdapter(adapter)
        binding.scrollPager.setPageTransformer(false, adapter)
        adapter.isLooping = true
        binding.scrollPager.setAutoScroll(true)
        binding.scrollPager.setOnPageChangeListener(this)
        binding.scrollPager.setScrollInterval(5000)
        binding.scrollPager.setScrollVelocity(300)
        this.adapter = adapter
        this.binding = binding
    }

    /**
     * In a BookChapterInfoProvider activity, the card gets a gradient made from two equal
     * translucent colors chosen by the inherited dayMode flag. Elsewhere it gets one fixed color,
     * with 10 dp passed in both cases. The pager's visible items are then refreshed.
     */
    override fun onDayModeChanged() {
        val binding = binding ?: return
        val root = binding.root
        val background = if (AndroidCompatUtils.getActivity(root) is BookChapterInfoProvider) {
            val strs = if (dayMode) "#0d333333" else "#14ffffff"
            val colors = intArrayOf(Color.parseColor(strs), Color.parseColor(strs))
            GradientDrawableFactory.create(
                root.context,
                colors,
                GradientDrawable.Orientation.TL_BR,
                0x00000000,
                0,
                Utils.dpToPx(10f)
            )
        } else {
            GradientDrawableFactory.create(
                root.context,
                Color.parseColor("#f8e2d4"),
                0,
                0,
                com.tormelin.mainutil.tutil.Utils.dpToPxCtx(10f)
            )
        }
        root.background = background
        AbsRecycleViewHelper.refreshVisibleItems(binding.scrollPager)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * initView must have run first, or the data is dropped. The current page is kept in range:
     * with 3 pages and currentItem 7, the pager moves to 7 % 3 = 1. A negative index becomes 0,
     * and with no pages the modulo is skipped so nothing is divided by zero.
     */
    override fun bindData2(view: View?, dto: BookRewardDto?) {
        if (dto == null) return
        val adapter = adapter ?: return
        val binding = binding ?: return
        adapter.actionUrl = dto.actionUrl
        adapter.setItems(dto.bookUserRewards)
        val pageCount = adapter.pageCount
        binding.scrollPager.setAutoScroll(pageCount > 1)
        var currentPage = binding.scrollPager.currentItem
        currentPage = if (currentPage <= 0) 0 else currentPage
        if (pageCount > 0) {
            binding.scrollPager.setCurrentItem(currentPage % pageCount, false)
        }
    }

    /**
     * A null rewards list fails here, because null == true is false.
     */
    override fun isDataValid(dto: BookRewardDto?): Boolean {
        return dto != null && dto.bookUserRewards?.isNotEmpty() == true
    }

    class RewardViewAdapter(val viewCallBack: BookDetailViewCallBack) : AbsPagerAdapter<BookUserRewardDto>(),
        ViewPager.PageTransformer {

        /**
         * click reads this when a page is tapped, so taps use the URL from the latest bindData2.
         */
        var actionUrl: String? = ""

        /**
         * Every page view shares this handler. It runs the action and reports the reward element
         * only when the click check, given the view id and 800, accepts the tap.
         */
        val click: (View) -> Unit = {
            if (com.tormelin.mainutil.tutil.Utils.isClickAllowed(it.id, 800)) {
                ActionFactory.executeAction(it, actionUrl)
                viewCallBack.onReportElement(it,SaConst.BookDetailReward.id, true)
            }
        }

        override fun bindPageView(view: View?, list: MutableList<BookUserRewardDto>?, position: Int) {
            if (view == null || list == null) return
            // Pages made by createPageView carry an AddRewardHolder under this tag; any other view
            // is left untouched.
            val holder = view.getTag(R.id.style_view_holder)
            if (holder is AddRewardHolder) {
                holder.bindData(list[0] as BookUserRewardDto)

                holder.binding.root.setOnClickListener(click)
            }
        }

        override fun createPageView(context: Context?): View {
            val view = View.inflate(
                context,
                R.layout.book_detail_add_chapter_reward_layout,
                null
            )
            view.setTag(R.id.style_view_holder, AddRewardHolder(view))
            return view
        }

        // Cancels the horizontal slide so pages move vertically.
        override fun transformPage(page: View, position: Float) {
            // For the page one step to the left (position -1), this gives translationX = width and
            // translationY = -height. The default horizontal shift is undone, so that page sits
            // one page height above.
            page.translationY = position * page.height
            page.translationX = -position * page.width
        }
    }

    /**
     * Wraps one carousel page. Its init calls onDayModeChanged, so the page has colors before any
     * data is bound.
     */
    class AddRewardHolder(view: View) : DayModeChangeListener {

        val binding = BookDetailAddChapterRewardLayoutBinding.bind(view)

        init {
            binding.headView.setBorderWidth(com.tormelin.mainutil.tutil.Utils.dpToPxCtx(1f).toInt())

            onDayModeChanged()
        }

        fun bindData(data: BookUserRewardDto) {
            binding.headView.setHeadUrl(data.headImg)
            binding.nickView.text = data.nick
            val money = data.money
            // A zero or negative amount shows the plain welcome speech. Otherwise, for example
            // with money 5, the text "5" is colored and put into the bonusChap_count_info2 format,
            // and the HTML is parsed in the builder given to asyncBuildAndSetText.
            if (money <= 0) {
                binding.speechView.text = data.welcomeSpeech
            } else {
                val moneyText = FormatHelper.colorText(money.toString(), "#F33E0F")
                val speech = FormatStringUtils.format(
                    ResourceExtractor.getString(R.string.bonusChap_count_info2),
                    moneyText
                )
                TextUtils.asyncBuildAndSetText(binding.speechView) {
                    Html.fromHtml(speech)
                }
            }
        }

        /**
         * On a BookChapterInfoProvider screen, the nick and arrow follow the text color from
         * SettingContent, and outside day mode a mask foreground is added. Elsewhere, fixed colors
         * are set and the foreground is cleared.
         */
        override fun onDayModeChanged() {
            val context = binding.root.context
            if (AndroidCompatUtils.getActivity(binding.root) is BookChapterInfoProvider) {
                val dayMode = DayModeHelper.isViewDayMode(binding.root)
                val v = SettingContent.getInstance().getTextColor()

                binding.nickView.setTextColor(v)
                binding.headView.setBorderColor(Color.parseColor("#f7f7f7"))
                binding.headView.setHeaderForeGround(
                    if (!dayMode) GradientDrawableFactory.create(
                        context, ResourceExtractor.getColor(R.color.color_night_mask), 0, 0,
                        com.tormelin.mainutil.tutil.Utils.dpToPxCtx(17f)
                    ) else null
                )
                binding.speechView.setTextColor(Color.parseColor(if (dayMode) "#fb5a9c" else "#dd377b"))
                binding.arrowView.setImageDrawable(
                    ResourceExtractor.getTintedDrawable(
                        v, R.drawable.book_detail_add_chapter_reward_arrow
                    )
                )
            } else {
                binding.nickView.setTextColor(Color.parseColor("#491e0f"))
                binding.speechView.setTextColor(Color.parseColor("#491e0f"))
                binding.headView.setBorderColor(Color.WHITE)
                binding.arrowView.setImageResource(R.drawable.book_detail_add_chapter_reward_arrow)
                binding.headView.setHeaderForeGround(null)
            }
        }
    }
}
