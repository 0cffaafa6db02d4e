/*
 * Runs an in-app rating dialog with a row of five stars, a list of selectable feedback tags and a
 * text box, inflated from layout_app_score through DialogViewStubHolder. initView binds the lazily
 * created ViewHolder and wires the listeners. Each star click, tag click or text change then goes
 * through updateScoreView and updateSubmitState, which switch between a high-score branch (4 or
 * more stars) and a low-score feedback branch. refreshTagList fetches more tag pages with request
 * 100081 and hands them to applyTagResponse, which keeps the user's picks by id in selectedTagIds.
 * Both submitting and skipping end in commitFeedBack, which sends the score, content and
 * comma-joined tag ids, then closes the dialog from its callback.
 */
package com.tormelin.score

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tormelin.ApplicationInit
import com.tormelin.HttpBuilderFactory
import com.tormelin.PackCompatConfig
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.changdulib.util.StringUtil
import com.tormelin.common.ToastHelper
import com.tormelin.common.ViewModeWorker
import com.tormelin.common.view.ViewHelper
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.inflate.DialogViewStubHolder
import com.tormelin.frame.window.AbsPopupWindow
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.ProtocolData.BaseResponse
import com.tormelin.netprotocol.ProtocolData.EvaluateTag
import com.tormelin.netprotocol.ProtocolData.Response100081
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.setting.SettingContent
import com.tormelin.widgets.ColorStateListFactory
import com.tormelin.widgets.GradientDrawableFactory
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper
import java.lang.ref.WeakReference

class AppScoreDialogViewHolder(val activity: Activity) :
    DialogViewStubHolder<ProtocolData.AppEvaluate_Response>(activity, R.layout.layout_app_score),
    View.OnClickListener {
    /**
     * Ids of the tags the user has ticked, kept outside the adapter so that the picks survive when
     * updateTagList replaces the adapter's items with a new page. updateTagList rebuilds the
     * adapter's selectItems from this set.
     */
    private val selectedTagIds = java.util.HashSet<Long>()

    /**
     * Last tag page that applyTagResponse accepted. It stays null until the first successful
     * refresh, so refreshTagList sends the dialog data's index first and only later pages by
     * pageIndex.
     */
    private var pageResponse: Response100081? = null

    private var cachedViewHolder: ViewHolder? = null

    /**
     * Read in initView to decide whether to theme the views again from the day-mode setting, so it
     * must be set before initView to have any effect. updateSubmitState also reads it, together
     * with day mode being off, to pick the alpha-adjusted button color.
     */
    var nightMode2 = false

    /**
     * Created on first access and reused afterwards, so initView, the listeners and every update
     * method share one set of view references.
     */
    val viewHolder: ViewHolder
        get() {
            if (cachedViewHolder == null) {
                cachedViewHolder = ViewHolder()
            }
            return cachedViewHolder!!
        }

    /**
     * Recolors the submit button and toggles the edit hint from the current star, tag and text
     * state. It returns early while no star is chosen. With 4 or more stars the color stays -1, or
     * its alpha version in night mode. Below 4 stars, with an empty tag selection and empty text,
     * it switches to the fixed literal color; for example, 2 stars, no tags and no text.
     */
    fun updateSubmitState() {
        val viewHolder = viewHolder ?: return
        val starList = viewHolder.starAdapter?.selectItems
        if (starList.isNullOrEmpty()) return
        val starNum = starList.firstOrNull() ?: 0
        var btnColor = -1
        if (nightMode2 && !SettingContent.getInstance().isDayMode()) {
            btnColor = ColorStateListFactory.applyAlpha(-1, 0.87f)
        }
        if (starNum < 4) {
            val tags = viewHolder.tagAdapter?.selectItems
            val inputValue = viewHolder.editText?.text.toString()
            // A null tag selection, which happens only without a tag adapter, does not count as
            // empty here, so the color is kept in that case.
            if (tags != null && tags.size == 0 && StringUtil.isEmpty(inputValue)) {
                btnColor = Color.parseColor("#4dffffff")
            }
        }

        viewHolder.submitButton?.setTextColor(btnColor)
        val noContent = StringUtil.isEmpty(viewHolder.editText?.text)
        // The hint shows only for a score under 4 while the text box is empty. Once the user
        // types, or picks 4 or more stars, the hint hides.
        viewHolder.editHint?.visibility = if (starNum >= 4 || !noContent) View.GONE else View.VISIBLE
    }

    /**
     * Requests another page of tags as request 100081. The first call sends only the index from
     * the dialog data. Later calls send the stored page's index with pi = pageIndex + 1 and ps =
     * pageSize, so page 1 of size 6 asks for pi 2 and ps 6. It does nothing when data is null.
     */
    fun refreshTagList() {
        val response = data ?: return
        val viewHolder = viewHolder ?: return
        val sb = NetWriter()
        val pageResponse = this.pageResponse
        if (pageResponse == null) {
            sb.append("index", response.index)
        } else {
            sb.run {
                append("index", pageResponse.index)
                append("pi", pageResponse.pagination.pageIndex + 1)
                append("ps", pageResponse.pagination.pageSize)
            }
        }
        val url = sb.url(100081)
        // The callback holds this holder only weakly, so a response that arrives after the holder
        // has been collected is dropped and does not keep the dialog reachable.
        val ref = WeakReference(this)
        HttpBuilderFactory.createBuilder<Response100081>(HttpHelper)
            .setDataClass(Response100081::class.java)
            .setUrl(url)
            .setTag(100081)
            .setForcePull(true)
            .setCallback(object : HttpCallback<Response100081>() {
                override fun onPulled(response: Response100081?) {
                    response?.apply {
                        var viewPager = ref.get() ?: return
                        // Only a resultState of 10000 is applied. Any other state shows errMsg as
                        // a toast, and the current tag list stays as it is.
                        if (resultState == 10000) {
                            viewPager.applyTagResponse(this)
                        } else {
                            ToastHelper.showToast(errMsg)
                        }
                    }
                }

                override fun onError(errorCode: Int, exception: Throwable?) {
                }

            })
            .get()
    }

    /**
     * Stores the page for the next refreshTagList call and shows its tags. The 10000 check is
     * repeated here, so a page with any other state leaves both pageResponse and the list
     * untouched.
     */
    fun applyTagResponse(response: Response100081?) {
        val response = response ?: return
        if (response.resultState == 10000) {
            pageResponse = response
            updateTagList(response.tagList)
            updateSubmitState()
        }
    }

    private fun closeDialog() {
        notifyClose()
    }

    /**
     * Binds the views and wires every listener. Before this runs, the ViewHolder fields are null,
     * and the update methods, which reach views through safe calls, change nothing.
     */
    override fun initView(view: View) {
        val viewHolder = viewHolder
        viewHolder.bind(view)
        val response = data

        // bind has already applied the theme with nightMode true. This second pass uses the real
        // day-mode setting.
        if (nightMode2) {
            viewHolder.applyTheme(SettingContent.getInstance().isDayMode())
        }

        // Hides the keyboard when a touch on the content view lands outside the dialog's root
        // panel. The panel bounds are rebuilt on every event from rootView's x, y, width and
        // height.
        viewHolder.contentView!!.setOnTouchListener(object : View.OnTouchListener {
            var bounds = Rect()
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (viewHolder.rootView == null) {
                    return false
                }

                bounds.set(
                    viewHolder.rootView!!.x.toInt(),
                    viewHolder.rootView!!.y.toInt(),
                    (viewHolder.rootView!!.x + viewHolder.rootView!!.width).toInt(),
                    (viewHolder.rootView!!.y + viewHolder.rootView!!.height).toInt()
                )
                if (!bounds.contains(event.x.toInt(), event.y.toInt())) {
                    hideKeyboard()
                }
                // Returning false leaves the touch unconsumed, so the click listeners still
                // receive it.
                return false
            }
        })
        viewHolder.contentView?.setOnClickListener(this)
        viewHolder.submitButton?.setOnClickListener(this)
        viewHolder.skipView?.setOnClickListener(this)
        // Each star item carries its value, 1 to 5, under the tag key style_click_wrap_data. A new
        // value selects that star, redraws all stars, then switches the layout. For example, going
        // from 2 to 5 stars hides the tags and the text box and shows the praise texts.
        viewHolder.starAdapter?.setItemClickListener { v ->
            if (viewHolder.rootView == null) {
                return@setItemClickListener
            }

            val dataValue = v.getTag(R.id.style_click_wrap_data)
            if (dataValue is Int) {
                val newScore = dataValue

                val oldScoreList = viewHolder.starAdapter!!.selectItems
                // With no star chosen yet, the old score counts as 0, so the first click always
                // goes through.
                val oldScore = if (oldScoreList.isEmpty()) 0 else oldScoreList[0]!!

                // 重复评分
                if (oldScore == newScore) {
                    return@setItemClickListener
                }

                viewHolder.starAdapter!!.setSelectItem(dataValue)
                viewHolder.starAdapter!!.notifyDataSetChanged()
                updateScoreView(newScore, oldScore)
                updateSubmitState()
            }
        }
        // Toggles one tag. The selected state is read before updateSelectState flips it, and
        // selectedTagIds is updated to match, so the pick survives later page loads.
        viewHolder.tagAdapter?.setItemClickListener { v ->
            val dataValue = v.getTag(R.id.style_click_wrap_data)
            if (dataValue is EvaluateTag) {
                val tag = dataValue
                val selected = viewHolder.tagAdapter!!.selectItems.contains(tag)

                viewHolder.tagAdapter!!.updateSelectState(tag)

                if (selected) {
                    selectedTagIds.remove(tag.id)
                } else {
                    selectedTagIds.add(tag.id)
                }

                // Only the rows on screen are rebound, which is enough for them to show the new
                // selection.
                AbsRecycleViewHelper.refreshVisibleItems(viewHolder.tagList)
                updateSubmitState()
            }
        }
        // The refresh icon on the first tag row loads the next tag page.
        viewHolder.tagAdapter?.tagClickListener = View.OnClickListener {
            refreshTagList()
        }
        // Each text change re-checks the submit color and the hint visibility.
        viewHolder.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateSubmitState()
            }
        })
        viewHolder.tagList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }

    /**
     * Shows the tag list from the dialog data and resets the layout to the no-score state (0, 0).
     * That state hides the text box, tags, hint, bonus and submit button.
     */
    override fun bindData2(view: View, response: ProtocolData.AppEvaluate_Response?) {
        updateTagList(response?.tagList)
        updateScoreView(0, 0)
    }

    override fun onExposed() {

    }

    override fun onClick(widget: View) {
        // Clicks are dropped when Utils.isClickAllowed(id, 800) is false, which throttles
        // repeat taps per view id.
        if (!Utils.isClickAllowed(widget.id, 800)) {
            return
        }
        // Only the skip and send ids trigger actions. Clicks on the content view pass the throttle
        // but match neither id.
        when (widget.id) {
            R.id.skip -> skipEvaluation()
            R.id.send -> submitEvaluation()
        }
    }

    /**
     * Closes the dialog at once when there is no data or no star chosen. Otherwise it still
     * reports the chosen score, with tags and text only below 4 stars, as skipped feedback. For
     * skipped feedback, commitFeedBack closes the dialog on any reply or error.
     */
    fun skipEvaluation() {
        val response = data
        val viewHolder = viewHolder ?: return
        if (response == null) {
            closeDialog()
            return
        }
        val scoreList = viewHolder.starAdapter?.selectItems
        if (scoreList.isNullOrEmpty()) {
            closeDialog()
            return
        }
        val score = scoreList.firstOrNull() ?: 0
        var tags: List<EvaluateTag>? = null
        var content: String? = null
        if (score < 4) {
            tags = viewHolder.tagAdapter?.selectItems
            content = viewHolder.editText?.text.toString()
        }
        commitFeedBack(score, tags, content, true)
    }

    /**
     * Failures while hiding the keyboard are printed and swallowed, so the touch and star handlers
     * that call this keep going.
     */
    private fun hideKeyboard() {
        try {
            Utils.hideKeyboard(viewHolder.editText)
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    /**
     * With 4 or more stars it first runs the extraBonus action, or opens the app market when there
     * is none, then posts the score without tags or text. Below 4 stars it needs at least one tag
     * or some text; otherwise it returns without sending, which matches the state that
     * updateSubmitState colors. Nothing happens without data or a chosen star.
     */
    fun submitEvaluation() {
        val response = data ?: return
        val viewHolder = viewHolder ?: return
        val scoreList = viewHolder.starAdapter?.selectItems
        if (scoreList.isNullOrEmpty()) {
            return
        }
        val score = scoreList.firstOrNull() ?: 0
        var tags: List<EvaluateTag>? = null
        var content: String? = null
        if (score >= 4) {
            val extraBonus = response.extraBonus

            if (extraBonus != null) {
                ActionFactory.executeAction(viewHolder.rootView, extraBonus.ndaction)
            } else {
                PackCompatConfig.openAppMarket(activity)
            }
        } else {
            tags = viewHolder.tagAdapter?.selectItems
            content = viewHolder.editText?.text.toString()

            if (tags.isNullOrEmpty() && StringUtil.isEmpty(content)) {
                return
            }
        }

        commitFeedBack(score, tags, content, false)
    }

    /**
     * Sends the score, optional content and tag ids joined by commas through the NetWriter as URL
     * builder, under tag 10009. For example, tags with ids 3, 7 and 9 give "3,7,9". Skipped
     * feedback closes the dialog on any reply or error. Submitted feedback closes only on
     * resultState 10000 and shows any non-empty errMsg as a toast, even on success.
     */
    fun commitFeedBack(
        score: Int,
        tags: List<EvaluateTag?>?,
        content: String?,
        skipped: Boolean
    ) {
        val sb = NetWriter()
        sb.append("score", score)

        // Content is null for high scores, so the parameter is left out. For low scores, an empty
        // string from the text box is still sent.
        if (content != null) {
            sb.append("content", content)
        }
        if (!tags.isNullOrEmpty()) {
            val tagIdSB = StringBuilder()
            for (i in tags.indices) {
                val tag = tags[i]
                tagIdSB.append(tag?.id)
                if (i < tags.size - 1) {
                    tagIdSB.append(",")
                }
            }
            sb.append("tagIds", tagIdSB.toString())
        }

        val ref = WeakReference(this)
        HttpBuilderFactory.createBuilder<BaseResponse>(HttpHelper)
            .setDataClass(BaseResponse::class.java)
            .setTag(10009)
            .setUrlBuilder(sb)
            .setForcePull(true)
            .setCallback(object : HttpCallback<BaseResponse>() {
                override fun onPulled(response: BaseResponse?) {
                    val viewHolder = ref.get() ?: return
                    // Skipped feedback closes the dialog even when the reply is null.
                    if (skipped) {
                        viewHolder.closeDialog()
                    } else {
                        if (response == null) {
                            return
                        }
                        if (response.resultState == 10000) {
                            viewHolder.closeDialog()
                        }

                        if (!StringUtil.isEmpty(response.errMsg)) {
                            ToastHelper.showToast(response.errMsg)
                        }
                    }
                }

                override fun onError(errorCode: Int, exception: Throwable?) {
                    val viewHolder = ref.get() ?: return
                    if (skipped) {
                        viewHolder.closeDialog()
                    }
                }
            })
            .get()
    }

    /**
     * Recomputes the title, subtitle, button text and the visibility of the text box, tags, hint,
     * bonus and submit button from newScore. All of these start hidden, so 0 or any value outside
     * 1..5 shows only the titles. Scores 1 to 3 show the feedback inputs with the low-score texts.
     * Scores 4 and 5 hide the inputs and the keyboard and show the praise texts.
     */
    fun updateScoreView(newScore: Int, oldScore: Int) {
        val response = data
        val viewHolder = viewHolder ?: return
        viewHolder.titleView?.setText(R.string.fivestar_score_title)
        viewHolder.subTitleView?.setText(R.string.fivestar_score_star_info)
        var subTitle: String? = ResourceExtractor.getString(R.string.fivestar_score_star_info)

        var editTextState = View.GONE
        var tagState = View.GONE
        var hintState = View.GONE
        var bonusState = View.GONE
        var submitButtonState = View.GONE

        viewHolder.submitButton?.setText(R.string.fivestar_score_praise_button)

        if (newScore in 1..5) {
            editTextState = View.VISIBLE
            tagState = View.VISIBLE
            hintState = View.VISIBLE
            submitButtonState = View.VISIBLE

            if (newScore >= 4) {
                hideKeyboard()
                viewHolder.titleView?.setText(R.string.fivestar_score_praise)
                subTitle = ResourceExtractor.getString(R.string.fivestar_score_praise_subtitle)
                editTextState = View.GONE
                tagState = View.GONE
                hintState = View.GONE
                if (response != null) {
                    //根据返回数据 区分操作类型
                    val extraBonus = response.extraBonus
                    var hasBonusText = false
                    var hasBonusDesc = false
                    if (extraBonus != null) {
                        hasBonusText = !StringUtil.isEmpty(extraBonus.btnStr)
                        hasBonusDesc = !StringUtil.isEmpty(extraBonus.coinStr)
                    }
                    // The button text and the tips change only when btnStr is set. The bonus line
                    // additionally needs coinStr. Without btnStr, the default praise button text
                    // and subtitle stay.
                    if (hasBonusText) {
                        bonusState = if (hasBonusDesc) View.VISIBLE else View.GONE
                        viewHolder.submitButton?.text = extraBonus!!.btnStr
                        if (hasBonusDesc) {
                            viewHolder.bonusView?.text = ViewHelper.highlightText(
                                activity, extraBonus!!.coinStr, 0, false, true, 0
                            )
                        }
                        // The tips replace the subtitle. If the tips are empty, the subtitle view
                        // is hidden further down.
                        subTitle = extraBonus!!.tips
                    } else {
                        bonusState = View.GONE
                    }
                }
            } else {
                viewHolder.submitButton?.setText(R.string.fivestar_score_bad_feedback)
                viewHolder.titleView?.setText(R.string.fivestar_score_bad)
            }
        }

        // Each visibility is written only when it differs from the view's current state.
        if (viewHolder.editText == null || editTextState != viewHolder.editText?.visibility) {
            viewHolder.editText?.visibility = editTextState
        }
        if (viewHolder.tagList == null || tagState != viewHolder.tagList?.visibility) {
            viewHolder.tagList?.visibility = tagState
        }
        if (viewHolder.editHint == null || hintState != viewHolder.editHint?.visibility) {
            viewHolder.editHint?.visibility = hintState
        }
        if (viewHolder.bonusView == null || bonusState != viewHolder.bonusView?.visibility) {
            viewHolder.bonusView?.visibility = bonusState
        }
        if (viewHolder.submitButton == null || submitButtonState != viewHolder.submitButton?.visibility) {
            viewHolder.submitButton?.visibility = submitButtonState
        }

        // An empty subtitle hides its view and leaves the old text in place.
        val invalid = StringUtil.isEmpty(subTitle)
        viewHolder.subTitleView?.visibility = if (invalid) View.GONE else View.VISIBLE
        if (!invalid) {
            viewHolder.subTitleView?.text = subTitle
        }
    }

    /**
     * For null or empty tags, it hides the list and leaves the adapter untouched. Otherwise it
     * copies hasRefresh from the data, replaces the adapter's items and reselects those whose id
     * is in selectedTagIds. For example, stored ids {4} with a page [4, 5] select only tag 4.
     */
    fun updateTagList(tags: List<EvaluateTag>?) {
        val viewHolder = viewHolder ?: return
        val invalid = tags.isNullOrEmpty()
        viewHolder.tagList?.visibility = if (invalid) View.GONE else View.VISIBLE

        if (!invalid) {
            val response = data

            viewHolder.tagAdapter?.hasRefresh = response!!.hasRefresh

            val list = ArrayList<EvaluateTag>()
            viewHolder.tagAdapter?.setDataArray(tags)
            for (t in tags!!) {
                if (selectedTagIds.contains(t.id)) {
                    list.add(t)
                }
            }
            viewHolder.tagAdapter?.selectItems = list
        }
    }

    /**
     * Holds every view reference the dialog uses. All fields stay null until bind runs.
     */
    class ViewHolder : AbsPopupWindow.ViewHolder {
        var skipView: View? = null

        var titleView: TextView? = null
        var subTitleView: TextView? = null
        var starList: RecyclerView? = null
        var starAdapter: StarAdapter? = null
        var tagList: RecyclerView? = null
        var tagAdapter: TagAdapter? = null
        var editText: EditText? = null
        var rootView: View? = null
        var editHint: View? = null
        var submitButton: TextView? = null
        var bonusView: TextView? = null
        var contentView: View? = null

        /**
         * Builds the backgrounds in code: the rounded root panel, the bonus badge gradient, the
         * text box and the submit button. It then passes the mode on to both adapters. It
         * dereferences rootView, bonusView, editText and both adapters with !!, so bind must have
         * set them first.
         */
        fun applyTheme(nightMode: Boolean) {
            val context: Context = contentView!!.getContext()
            rootView!!.background = GradientDrawableFactory.create(
                context,
                if (nightMode) -0x1 else 0xFF3B3B3B.toInt(),
                0,
                0,
                Utils.dpToPxCtx(20f)
            )

            val tagRadius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10f)

            val bonusBg = GradientDrawableFactory.create(
                context,
                intArrayOf(0xFFFFC86A.toInt(), 0xFFFFF38A.toInt()),
                GradientDrawable.Orientation.TL_BR
            )
            // GradientDrawable takes radii in pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. The final zero pair gives the badge a square bottom-left
            // corner.
            bonusBg.cornerRadii = floatArrayOf(
                tagRadius.toFloat(), tagRadius.toFloat(),
                tagRadius.toFloat(), tagRadius.toFloat(),
                tagRadius.toFloat(), tagRadius.toFloat(),
                0f, 0f
            )
            bonusView!!.background = bonusBg

            val editTextRectRadius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f)
            val editTextBg = GradientDrawableFactory.create(
                context,
                if (nightMode) 0xFFFAFAFA.toInt() else 0xFF313131.toInt(),
                0,
                0,
                editTextRectRadius
            )
            editText!!.background = editTextBg

            val submitButtonBgRadius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 20f)
            ViewHelper.applyButtonStyle(submitButton, nightMode, submitButtonBgRadius)

            ViewModeWorker.applyViewMode(contentView, nightMode)

            // Tag row backgrounds and view mode are fixed when a row is created. Tag text colors
            // and star images follow this flag on every bind.
            tagAdapter!!.nightMode = nightMode
            starAdapter!!.nightMode = nightMode
        }

        /**
         * Finds all views, creates both adapters and layout managers, and always ends with
         * applyTheme(true). initView may then theme the views a second time.
         */
        override fun bind(view: View) {
            contentView = view

            val context: Context = view.context
            titleView = view.findViewById<TextView>(R.id.title)
            subTitleView = view.findViewById<TextView>(R.id.sub_title)

            editHint = view.findViewById(R.id.group_edit_hint)
            editText = view.findViewById<EditText>(R.id.edit)

            tagList = view.findViewById<RecyclerView>(R.id.tags)
            tagAdapter = TagAdapter(context)
            tagList?.adapter = tagAdapter

            // Lays the tags out in two horizontal rows. The default layout params wrap content, so
            // each tag keeps its own text width.
            val layout = object : StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.HORIZONTAL
            ) {
                override fun generateDefaultLayoutParams(): LayoutParams {
                    return LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

            tagList?.layoutManager = layout

            starList = view.findViewById<RecyclerView>(R.id.stars)
            starAdapter = StarAdapter(context)
            // The star values 1 to 5 are the item data that the star click listener reads back.
            starAdapter!!.setDataArray(arrayOf(1, 2, 3, 4, 5))
            starList?.adapter = starAdapter
            starList?.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            starList?.addItemDecoration(
                SimpleHGapItemDecorator(
                    Utils.getWidthRatioPixels(23f),
                    Utils.getWidthRatioPixels(20f),
                    Utils.getWidthRatioPixels(24f)
                )
            )
            bonusView = view.findViewById<TextView>(R.id.bonus)
            skipView = view.findViewById<View>(R.id.skip)

            rootView = view.findViewById(R.id.root)
            submitButton = view.findViewById<TextView>(R.id.send)

            applyTheme(true)
        }
    }

    /**
     * Lists the feedback tags, with selection held in the base adapter's selectItems.
     * tagClickListener is attached to a row's refresh icon only when the row is created, so rows
     * created before it is set get no listener.
     */
    class TagAdapter(context: Context?) :
        AbsRecycleViewAdapter<EvaluateTag, TagAdapter.TextViewHolder>(context) {
        var nightMode: Boolean = false
        var tagClickListener: View.OnClickListener? = null
        var hasRefresh: Boolean = false

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TextViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_app_score_tag, null)!!
            val holder = TextViewHolder(view, this)

            holder.iconView.setOnClickListener(tagClickListener)

            ViewModeWorker.applyViewMode(holder.itemView, nightMode)

            return holder
        }

        abstract class ViewHolder(itemView: View?) :
            AbsRecycleViewHolder<EvaluateTag?>(itemView)

        class TextViewHolder(itemView: View, val adapter: TagAdapter) :
            ViewHolder(itemView) {
            var nameView: TextView
            var iconView: ImageView

            init {
                val context = itemView.context
                nameView = itemView.findViewById<TextView>(R.id.tag_name)
                iconView = itemView.findViewById<ImageView>(R.id.icon_refresh)

                // normal 状态
                val drawableNormal = GradientDrawableFactory.create(
                    context,
                    0,
                    if (adapter.nightMode) 0xFFEDEDED.toInt() else 0xFF4D4D4D.toInt(),
                    Utils.dpToPxCtx(1f),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f)
                )

                // Background for the selected state. bindData switches between it and the normal
                // background by setting nameView's selected flag.
                val drawableSelected = GradientDrawableFactory.create(
                    context,
                    if (adapter.nightMode) 0x0DFB5A9C else 0x0DDD377B,
                    if (adapter.nightMode) 0xFFFB5A9C.toInt() else 0xFFDD377B.toInt(),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1f),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f)
                )
                nameView.setBackground(
                    GradientDrawableFactory.createSelector(
                        drawableNormal,
                        drawableSelected
                    )
                )
            }

            /**
             * The refresh icon shows only on the first row, and only when hasRefresh came from the
             * data. In night mode the text color comes from resources; otherwise it comes from
             * fixed literals. Either way the choice depends on whether the tag is selected.
             */
            override fun bindData(tag: EvaluateTag?, position: Int) {
                if (tag == null) {
                    return
                }

                nameView.setText(tag.name)
                iconView.visibility =
                    if (position == 0 && adapter.hasRefresh) View.VISIBLE else View.GONE

                val selected = adapter.isSelected(tag)
                nameView.setSelected(selected)

                nameView.setTextColor(if (adapter.nightMode) ResourceExtractor.getColor(if (selected) R.color.uniform_button_normal else R.color.uniform_text_21) else (if (selected) Color.parseColor(
                    "#dd377b"
                ) else Color.parseColor("#61ffffff")))
            }
        }
    }

    /**
     * Draws the stars as plain ImageViews. A star is lit when its value is at most the selected
     * value, so a selection of 3 lights stars 1 to 3 and grays 4 and 5. With nothing selected,
     * every star is gray.
     */
    class StarAdapter(context: Context?) :
        AbsRecycleViewAdapter<Int, StarAdapter.ViewHolder>(context) {
        var nightMode: Boolean = false

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            super.onBindViewHolder(viewHolder, position)

            val itemData = getItem(position)
            val selectData = selectItems
            var gray = true
            // 如果选中数据不为空
            if (selectData.size != 0) {
                gray = itemData!! > selectData[0]!!
            }
            val view = viewHolder.itemView as ImageView
            view.setImageResource(
                if (gray) R.drawable.score_star_off else (if (nightMode) R.drawable.score_star_on else R.drawable.score_star_on_night)
            )
        }

        /**
         * Each star's size comes from Utils.getWidthRatioPixels of 36 by 34, so it scales with the
         * screen width.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val context = viewGroup.context
            val view = ImageView(context)
            val lp = ViewGroup.LayoutParams(
                Utils.getWidthRatioPixels(34.0f + 2.0f), Utils.getWidthRatioPixels(32.0f + 2.0f)
            )
            view.layoutParams = lp
            return ViewHolder(view)
        }

        /**
         * Star images are set in onBindViewHolder, so this holder needs no per-item binding.
         */
        inner class ViewHolder(itemView: View?) :
            AbsRecycleViewHolder<Int?>(itemView) {
            override fun bindData(data: Int?, position: Int) {
            }
        }
    }
}
