/*
 * Shows a three-column grid of interest tags that the user can select, then skip or submit.
 * onCreate reads fromType from the intent and inflates the layout asynchronously. onContentCreate
 * binds the views and hands off to init, which wires up clicks, observes the view model's loading,
 * tag and save-result data, and starts the first load. Tag taps come back through onClick and
 * update the submit button. fromType, through isTagsSaved, picks the button texts and decides when
 * InterestTag's cache is cleared.
 */
package com.tormelin.interesttag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.BaseActivity
import com.tormelin.R
import com.tormelin.analytics.EventReporter
import com.tormelin.common.ToastHelper
import com.tormelin.databinding.ActivityInterestTagBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.interesttag.list.InterestTagItemDecoration
import com.tormelin.interesttag.list.InterestTagListAdapter
import com.tormelin.netprotocol.BaseNdData
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.InterestTagsVo
import com.tormelin.tracking.TrackExpose
import com.tormelin.utilfile.view.setVisible
import com.tormelin.zone.bookstore.ErrorPageViewHolder

@TrackExpose(pageId = "100452")
class InterestTagActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val pageTag = "InterestTagPageTag"

        const val fromTypeKey = "fromType"

        @JvmStatic
        fun start(activity: Activity) = startForResult(activity, false, -1)

        @JvmStatic
        fun startFromSource(activity: Activity) = startForResult(activity, true, -1)

        /**
         * Stores fromType as 1 or 0. The other two starters pass requestCode -1, and Android's
         * startActivityForResult delivers no result for a negative request code.
         */
        @JvmStatic
        fun startForResult(activity: Activity, isFromSource: Boolean, requestCode: Int) {
            val intent = Intent(activity, InterestTagActivity::class.java)
            intent.putExtra(fromTypeKey, if (isFromSource) 1 else 0)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Set from the intent in onCreate before the layout is inflated, so init and loadData see the
     * final value. It defaults to 0 when the extra is absent.
     */
    var fromType = 0
    private var binding: ActivityInterestTagBinding? = null

    private val viewModel: InterestTagViewModel by lazy {
        InterestTagViewModel(application)
    }
    private var adapter: InterestTagListAdapter? = null
    private var itemDecoration: InterestTagItemDecoration? = null
    private var errorPageHolder: ErrorPageViewHolder? = null

    /**
     * Returns early while binding is null. The error page's retry action simply reloads through
     * loadData.
     */
    private fun init() {
        val layoutBinding = binding ?: return
        errorPageHolder = ErrorPageViewHolder(layoutBinding.errorPageStub) {
            loadData()
        }
        layoutBinding.skip.text = skipButtonText

        layoutBinding.skip.setOnClickListener { skipSelection(it) }
        layoutBinding.submit.setOnClickListener { submitSelection(it) }

        val recyclerView = layoutBinding.tagList
        val manager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = manager
        // The null check means the decoration is added only once, even if init runs again on the
        // same activity.
        if (itemDecoration == null) {
            itemDecoration = InterestTagItemDecoration()
            recyclerView.addItemDecoration(itemDecoration!!)
        }

        // Item clicks are routed to this activity's onClick.
        adapter = InterestTagListAdapter(this).apply {
            onItemClickListener = this@InterestTagActivity
        }
        recyclerView.adapter = adapter

        // Null values are ignored, so only an explicit true or false toggles the waiting
        // indicator.
        viewModel.loading.observe(this) { loading ->
            loading ?: return@observe
            if (loading) {
                showWaiting(0)
            } else {
                hideWaiting()
            }
        }
        viewModel.interestTagsData.observe(this) { onTagsLoaded(it) }
        viewModel.saveResultData.observe(this) { onSubmitResult(it) }

        loadData()
    }

    private fun loadData() {
        viewModel.loadData(fromType)
    }

    /**
     * 跳过按钮上的文本
     */
    private val skipButtonText: String
        get() {
            return if (isTagsSaved)
                ResourceExtractor.getString(R.string.cancel)
            else
                ResourceExtractor.getString(R.string.jump_to)
        }

    /**
     * 提交按钮上的文本
     */
    private val submitButtonText: String
        get() {
            return if (isTagsSaved)
                ResourceExtractor.getString(R.string.common_button_save)
            else
                ResourceExtractor.getString(R.string.interest_tag_entering)
        }

    /**
     * A disabled button shows the interest_tag_least prompt instead of the save or entering label.
     */
    private fun buildSubmitText(enabled: Boolean): String {
        return if (enabled) submitButtonText else ResourceExtractor.getString(R.string.interest_tag_least)
    }
    /**
     * True when InterestTag.isTypeOne accepts fromType. It switches skip to cancel, submit to
     * save, and moves cache clearing from load time to after a successful save.
     */
    private val isTagsSaved: Boolean
        get() = InterestTag.isTypeOne(fromType)

    override fun onContentCreate(view: View) {
        // The binding is set only here, so every view-touching method is a no-op until the async
        // inflation finishes.
        binding = ActivityInterestTagBinding.bind(view)
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        if (intent != null) {
            fromType = intent.getIntExtra(fromTypeKey, 0)
        }

        inflateAsync(R.layout.activity_interest_tag, null)
    }

    fun skipSelection(v: View) {
        EventReporter.reportClickContent(v, "skip")
        finish()
    }

    /**
     * When isTagsSaved is false, the cache is cleared on every delivery, whether or not the load
     * succeeded. Success means resultState 10000.
     */
    private fun onTagsLoaded(data: ProtocolData.Response_1038?) {
        if (!isTagsSaved) {
            InterestTag.clearCacheAsync()
        }
        if (data != null && data.resultState == 10000) {
            showContent()

            val currentAdapter = adapter ?: return
            val currentTags: ArrayList<InterestTagsVo>? = data.items
            currentAdapter.setDataArray(currentTags)

            // Items already marked checked become the initial selection. With an empty or null
            // list the submit button is left untouched.
            if (!currentTags.isNullOrEmpty()) {
                val checkedItems = currentTags.mapNotNull {
                    it.takeIf { item -> item.isChecked }
                }
                currentAdapter.setSelectItems(checkedItems)
                refreshSubmitButton()
            }
        } else {
            showError(data, true)
        }
    }

    /**
     * Shows the server's errMsg if it is non-empty, otherwise a generic network error. Only load
     * failures pass reload=true, so a failed save keeps the list on screen.
     */
    private fun showError(data: BaseNdData?, reload: Boolean = false) {
        ToastHelper.showToast(data?.errMsg.takeUnless { it.isNullOrEmpty() }
            ?: ResourceExtractor.getString(R.string.network_request_error))
        if (reload) {
            showErrorPage()
        }
    }

    /**
     * Does nothing with no selection. The click is reported right after saveData is called, before
     * its result arrives.
     */
    fun submitSelection(v: View) {
        val selectArray = adapter?.selectItems
        if (selectArray.isNullOrEmpty()) return

        viewModel.saveData(selectArray)

        // Flattens every selected tag's cIDs into strings. For example, tags with cIDs [1, 2] and
        // [3] report ["1", "2", "3"].
        val cIDs = selectArray.flatMap {
            it.cIDs.map { it.toString() }
        }
        EventReporter.reportClickContent(v, "submit", cIDs)
    }

    /**
     * On resultState 10000 the activity shows any message, clears the cache when isTagsSaved is
     * true, and then closes. Otherwise it only toasts and stays open.
     */
    private fun onSubmitResult(data: ProtocolData.BaseResponse?) {
        if (data != null && data.resultState == 10000) {
            if (!data.errMsg.isNullOrEmpty()) {
                ToastHelper.showToast(data.errMsg)
            }

            if (isTagsSaved) {
                InterestTag.clearCacheAsync()
            }

            finish()
        } else {
            showError(data)
        }
    }

    /**
     * Reads the item from the view's click-data tag, toggles it in the adapter, then redraws the
     * holder from data.isChecked. The button refresh runs for any non-null tag, even one that is
     * not an InterestTagsVo.
     */
    override fun onClick(v: View?) {
        val data = v?.getTag(R.id.style_click_wrap_data)
        if (data != null) {
            if (data is InterestTagsVo) {
                adapter?.updateSelectState(data)

                val viewHolder = v?.getTag(R.id.style_view_holder)
                if (viewHolder is InterestTagListAdapter.ItemViewHolder) {
                    viewHolder.applySelectState(data.isChecked)
                }
            }
            refreshSubmitButton()
        }
    }

    private fun refreshSubmitButton() {
        val layoutBinding = binding ?: return

        // The button is enabled only when at least one tag is selected. A null adapter counts as
        // nothing selected.
        val hasItemSelected = adapter?.selectItems?.isNotEmpty() ?: false
        with(layoutBinding.submit) {
            isEnabled = hasItemSelected
            text = buildSubmitText(hasItemSelected)
        }
    }

    private fun showContent() {
        val layoutBinding = binding ?: return

        layoutBinding.title.setVisible(true)
        layoutBinding.subTitle.setVisible(true)
        layoutBinding.submit.setVisible(true)
        layoutBinding.tagList.setVisible(true)

        // Passing null clears the error page's data, the counterpart of ERROR_DATA in
        // showErrorPage.
        errorPageHolder?.setData2(null)

        if (!isTagsSaved) {
            viewModel.onShowData()
        }

        // 上报曝光事件
        FrameConst.post(this) {
            EventReporter.reportDataExposure(layoutBinding.tagList)
        }
    }

    private fun showErrorPage() {
        val layoutBinding = binding ?: return

        layoutBinding.title.setVisible(false)
        layoutBinding.subTitle.setVisible(false)
        layoutBinding.submit.setVisible(false)
        layoutBinding.tagList.setVisible(false)

        errorPageHolder?.setData2(ErrorPageViewHolder.ERROR_DATA)
    }

    /**
     * Runs on every destroy, whether the user skipped, submitted or backed out.
     */
    override fun onDestroy() {
        super.onDestroy()
        InterestTag.showInterestTag(fromType)
    }
}
