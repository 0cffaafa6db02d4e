/*
 * Shows a QA page that reads QA_CONFIG.json from the storage root on an IO thread. It lists the
 * names of the file's pages in a spinner and copies the selected page's ndaction into an edit box.
 * A button passes that text to ActionFactory.executeAction. onCreate requests asynchronous
 * inflation of the layout, and all view setup runs in onContentCreate on the supplied view. The
 * coroutine scope and the binding both end in onDestroy.
 */
package com.tormelin.setting.qaconfig

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.alibaba.fastjson.JSON
import com.tormelin.R
import com.tormelin.changdulib.util.IoUtils
import com.tormelin.changdulib.util.storage.StorageUtils
import com.tormelin.databinding.ActivityQaConfigPageLayoutBinding
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frameutil.ActionFactory
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.setting.qaconfig.data.QAConfigBean
import com.tormelin.setting.qaconfig.data.QALocalPageConfigBean
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QAConfigPageActivity : BaseActivity() {
    /**
     * SupervisorJob keeps one failed child from cancelling the others. The handler only logs the
     * message, so an uncaught exception in a launched coroutine is not rethrown.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate +
            CoroutineExceptionHandler { _, throwable ->
                Log.i(TAG, throwable.message ?: "")
            })

    private var binding: ActivityQaConfigPageLayoutBinding? = null

    companion object {
        const val TAG = "QAConfigPageActivity"

        fun start(context: Context) {
            val intent = Intent(context, QAConfigPageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onContentCreate(view: View) {
        super.onContentCreate(view)
        binding = ActivityQaConfigPageLayoutBinding.bind(view)

        // Shared by the loader and the spinner listener. It stays null when the file is missing,
        // empty or fails to parse.
        var pages: ArrayList<QALocalPageConfigBean>? = null

        scope.launch {
            val list = arrayListOf<String>()

            val configPath = File(
                StorageUtils.rootPath,
                "QA_CONFIG.json"
            )

            // The read runs off the main thread; an absent file gives null.
            val text = withContext(Dispatchers.IO) {
                if (configPath.exists() && configPath.isFile) {
                    IoUtils.readString(FileInputStream(configPath))
                } else null
            }


            // With no text, no adapter is set, so the spinner is empty, but the listener and the
            // button are still wired below.
            if (!text.isNullOrEmpty()) {
                try {
                    // A parse failure is swallowed and leaves pages null.
                    val config = JSON.parseObject(text, QAConfigBean::class.java)
                    pages = config.pages
                } catch (e: Exception) {

                }

                pages?.forEach {
                    // Names are added in page order, so each spinner position is also an index
                    // into pages. A null name shows as the text null.
                    list.add(it.name.toString())
                }


                val adapter = ArrayAdapter(
                    this@QAConfigPageActivity,
                    R.layout.qa_spinner_config_item_layout,
                    R.id.qa_spinner_title_tv,
                    list
                )
                binding?.pageSpinner?.adapter = adapter
            }


            binding?.pageSpinner?.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Guards the case where no config was loaded. The catch below absorbs a
                    // position outside pages.
                    if (pages == null) {
                        return
                    }
                    try {
                        val item = pages?.get(position)
                        binding?.etNdaction?.setText(item?.ndaction)
                    } catch (e: Throwable) {

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }


            binding?.doBuy?.setOnClickListener {
                // The action runs only when Utils.isClickAllowed accepts this view id with 1000.
                // The clicked view and the current edit text are passed on.
                if (Utils.isClickAllowed(it.id, 1000)) {
                    binding?.etNdaction?.text?.toString()?.let { ndAction -> ActionFactory.executeAction(it, ndAction) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateAsync(R.layout.activity_qa_config_page_layout, null)
    }

    override fun onDestroy() {
        // Cancelling stops a pending file load from touching views after destroy. Clearing binding
        // turns the safe calls in late callbacks into no-ops.
        scope.cancel()
        binding = null
        super.onDestroy()
    }
}
