/*
 * Builds a QA settings screen that reads a JSON config file from storage, fills two spinners with
 * host environments and event-report environments, and saves the chosen entries through
 * QAConfigHelp. onCreate starts layout inflation. onContentCreate then binds the views, registers
 * this activity as the click and checked-change listener, and launches a coroutine that parses the
 * file on the IO dispatcher and applies adapters and selections on Main. hostConfigs and
 * reportConfigs are shared between that loader and the save methods, which map spinner positions
 * straight onto list indexes, so both lists carry a "no set" entry at index 0. Buttons also toggle
 * the master switch, run crash, ANR and ad tests, open the page activity and restart the process.
 */
package com.tormelin.setting.qaconfig

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import com.alibaba.fastjson.JSON
import com.tormelin.R
import com.tormelin.advertise.AdvertiseFactory
import com.tormelin.changdulib.util.IoUtils
import com.tormelin.changdulib.util.storage.StorageUtils
import com.tormelin.common.ToastHelper
import com.tormelin.common.guide.GuideActivity
import com.tormelin.databinding.ActivityQaConfigMainLayoutBinding
import com.tormelin.frame.FrameConst
import com.tormelin.frame.Utils
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.net.app.NetInit
import com.tormelin.net.utils.ExecutorUtil
import com.tormelin.setting.qaconfig.data.QAConfigBean
import com.tormelin.setting.qaconfig.data.QALocalHostConfigBean
import com.tormelin.setting.qaconfig.data.QALocalReportConfigBean
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QAConfigMainActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener,
    View.OnClickListener {
    companion object {
        /**
         * Prefix of the master switch text; updateSwitchText appends one of two suffixes chosen by
         * the enable flag.
         */
        const val masterSwitchLabel = "总开关:"
        const val logTag = "QAConfigMainActivity"

        /**
         * 启动QA配置主窗口
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, QAConfigMainActivity::class.java))
        }

        /**
         * 阻塞8秒,用于触发anr
         */
        fun simulateAnr() {
            // runCatching swallows an InterruptedException from the sleep, so an interrupted wait
            // ends quietly instead of throwing.
            runCatching {
                Thread.sleep(8 * 1000)
            }
        }

        /**
         * 模拟崩溃
         */
        fun simulateCrash() {
            // Thrown unconditionally; startCrashTest calls this on an executor thread, so the
            // exception escapes there uncaught.
            throw RuntimeException("这是模拟崩溃。")
        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and the handler logs the
     * message of any uncaught exception instead of rethrowing it; onDestroy cancels the whole
     * scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate +
                CoroutineExceptionHandler { _, e ->
                    Log.i(logTag, e.message ?: "")
                })

    /**
     * Filled by the loader coroutine in onContentCreate. After loading, index 0 is the "no set"
     * placeholder and the later entries come from the file, matching spinner positions one to one.
     */
    private var hostConfigs: ArrayList<QALocalHostConfigBean>? = null
    private var reportConfigs: ArrayList<QALocalReportConfigBean>? = null

    /**
     * 总开关 UI
     */
    fun updateSwitchText() {
        // Reads the enable flag on each call, so it must run after QAConfigHelp.toggleEnable to
        // show the new state.
        binding
            ?.allSwitch
            ?.text =
            masterSwitchLabel +
                    if (QAConfigHelp.getQaSelConfigBean().enable) "开" else "关"
    }

    fun refreshState() {
        // Reads the saved selection bean once and copies its captureNet and isRetry flags into the
        // two switches.
        updateSwitchText()
        binding?.run {
            val qaSelConfigBean = QAConfigHelp.getQaSelConfigBean()
            // The checked-change listeners are already registered when onContentCreate calls this,
            // so any change in state here also reaches onCheckedChanged, subject to its click
            // filter.
            scPack.isChecked = qaSelConfigBean.captureNet
            scNetRetry.isChecked = qaSelConfigBean.isRetry
        }
    }

    /**
     * 保存host配置
     */
    fun saveHostEnv() {
        // binding is null before onContentCreate and after onDestroy, so the save does nothing at
        // those times.
        if (binding == null) return

        if (!QAConfigHelp.getQaSelConfigBean().enable) {
            ToastHelper.showToast("请打开总开关")
            return
        }
        // Position 0 is the "no set" placeholder, so choosing it clears the stored host config
        // instead of indexing a real entry.
        if (binding?.envSpinner?.selectedItemPosition == 0) {
            QAConfigHelp.setLocalHostConfig(null)
            ToastHelper.showToast("环境,清空")
            return
        }

        hostConfigs?.let {
            // Positions map directly to list indexes: position 2 picks hostConfigs[2], the second
            // entry read from the file, because the placeholder sits at 0. If hostConfigs is null
            // the whole block is skipped silently.
            val qaLocalHostConfigBean = it.get(binding?.envSpinner?.selectedItemPosition ?: 0)
            val qaLocalConfigBean = QAConfigHelp.getQaSelConfigBean().qaLocalConfigBean
            // Compared by env name; re-selecting the current environment shows a toast and skips
            // the write.
            if (qaLocalConfigBean?.env == qaLocalHostConfigBean.env) {
                ToastHelper.showToast("已是" + qaLocalHostConfigBean.env + "环境")
                return
            }
            QAConfigHelp.setLocalHostConfig(qaLocalHostConfigBean)
            ToastHelper.showToast(qaLocalHostConfigBean.env + "环境,设置成功")
        }
    }

    /**
     * 保存埋点环境 需重启
     */
    fun saveReportConfig() {
        if (binding == null) return

        if (!QAConfigHelp.getQaSelConfigBean().enable) {
            ToastHelper.showToast("请打开总开关")
            return
        }
        // Same scheme as saveHostEnv: position 0 clears the stored report config, and any other
        // position indexes reportConfigs, whose index 0 is the placeholder.
        if (binding?.reportEnvSpinner?.selectedItemPosition == 0) {
            QAConfigHelp.setReportConfig(null)
            ToastHelper.showToast("埋点环境,清空,此功能需要重启")
            return
        }
        reportConfigs?.let {
            val qaLocalReportConfigBean = it.get(binding?.reportEnvSpinner?.selectedItemPosition ?: 0)
            val reportConfigBean = QAConfigHelp.getQaSelConfigBean().reportConfigBean
            // Matched by name, so an entry with the same name as the stored one is treated as
            // already set.
            if (reportConfigBean?.name == qaLocalReportConfigBean.name) {
                ToastHelper.showToast("已是" + qaLocalReportConfigBean.name + "环境")
                return
            }
            QAConfigHelp.setReportConfig(qaLocalReportConfigBean)
            ToastHelper.showToast(qaLocalReportConfigBean.name + ",设置成功,此功能需要重启")
        }
    }

    /**
     * 开启anr测试
     */
    fun startAnrTest() {
        ToastHelper.showToast("如未出现,anr提示 可点击后再点击一下物理返回键")
        // Hands simulateAnr to FrameConst.post, so the 8 second sleep blocks whichever thread that
        // call runs it on.
        FrameConst.post(this) { simulateAnr() }
    }

    /**
     * 开启crash测试
     */
    fun startCrashTest() {
        // Runs simulateCrash on an executor thread, so the RuntimeException goes to that thread's
        // uncaught-exception handling rather than back to this click handler.
        ExecutorUtil.getExecutor().execute { simulateCrash() }
    }
    /**
     * 地址栏目
     * 广告跳转
     * crash
     * anr
     * 重启app
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.env_btn_save -> saveHostEnv()
            R.id.report_btn_save -> saveReportConfig()
            R.id.ad_source_test -> AdvertiseFactory.getInstance().startTestAd()
            R.id.page_jump -> {
                // Page jump and the master switch both require the config file reported by
                // QAConfigHelp.hasConfigFile; without it they only show a toast.
                if (!QAConfigHelp.hasConfigFile()) {
                    ToastHelper.showToast("配置文件丢失")
                    return
                }
                QAConfigPageActivity.start(this@QAConfigMainActivity)
            }

            R.id.crash_test -> startCrashTest()
            R.id.anr_test -> startAnrTest()
            R.id.restart_app -> restartApp()
            R.id.all_switch -> {
                if (!QAConfigHelp.hasConfigFile()) {
                    ToastHelper.showToast("配置文件丢失")
                    return
                }
                // 总开关
                QAConfigHelp.toggleEnable()
                updateSwitchText()
            }

            else -> ToastHelper.showToast("未实现")
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // 过滤快速点击
        if (null == buttonView || !Utils.isClickAllowed(buttonView.id, 1000)) {
            return
        }
        // Only the capture and retry switches are handled; the other four switches registered in
        // onContentCreate reach the else branch and only show a toast.
        when (buttonView.id) {
            //是否抓包
            R.id.sc_pack -> QAConfigHelp.setCaptureNetAndRun(isChecked) { NetInit.setDebug(isChecked) }
            //是否重试
            R.id.sc_net_retry -> QAConfigHelp.setRetry(isChecked)
            else -> ToastHelper.showToast("未实现")
        }
    }

    /**
     * 重新启动应用
     */
    private fun restartApp() {
        // 1. 创建一个 Intent，指定要启动的 Activity，通常是 App 的启动页面
        val intent = Intent(this, GuideActivity::class.java)
        // 以新任务的方式启动
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // 2. 启动这个新的 Activity
        startActivity(intent)

        // 3. 在启动新 Activity 后，结束当前进程
        // 这样可以确保一个全新的环境被创建，所有静态变量、缓存等都会被重置
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private var binding: ActivityQaConfigMainLayoutBinding? = null

    override fun onContentCreate(view: View) {
        val binding: ActivityQaConfigMainLayoutBinding =
            ActivityQaConfigMainLayoutBinding.bind(view)

        // Configs load on the IO dispatcher. Adapter assignment and spinner selection are
        // switched to Main below.
        scope.launch(Dispatchers.IO) {
            // Labels are added in list order, so each label index equals its config index.
            val envSpinnerDatas = ArrayList<String>()
            val reportSpinnerDatas = ArrayList<String>()
            // The file is looked up under StorageUtils.rootPath with a fixed name. A missing,
            // non-regular or empty file skips the host section and leaves hostConfigs unchanged.
            val qaConfigParserFile =
                File(StorageUtils.rootPath, "QA_CONFIG.json")
            val token: String? =
                if (qaConfigParserFile.exists() && qaConfigParserFile.isFile) {
                    IoUtils.readString(FileInputStream(qaConfigParserFile))

                } else {
                    null
                }
            if (token != null && token.isNotEmpty()) {
                try {
                    // Parse errors are caught and ignored, so a malformed file leaves both lists
                    // at their previous values (null on first load) while the rest of this branch
                    // still runs.
                    val qaLocalConfigBean = JSON.parseObject<QAConfigBean>(
                        token, QAConfigBean::class.java
                    )
                    //初始服务器地址
                    hostConfigs = qaLocalConfigBean.hosts
                    reportConfigs = qaLocalConfigBean.reports
                } catch (ignored: Exception) {
                }

                //服务器环境 添加no set
                val qaLocalHostConfigBean = QALocalHostConfigBean()
                qaLocalHostConfigBean.env = "no set"
                // Inserted only when the file produced a host list; the placeholder keeps spinner
                // position 0 meaning "clear".
                hostConfigs?.add(0, qaLocalHostConfigBean)

                //环境列表及 host 映射
                hostConfigs?.forEach {
                    envSpinnerDatas.add(it.env.toString())
                    val map = HashMap<String,String>()
                    it.hostList?.forEach {
                        // Each hostList entry is split on underscores and only the first two
                        // pieces are used: "a_b" maps key "a" to "b", and "a_b_c" also maps "a" to
                        // "b".
                        map[it.split("_")[0]] = it.split("_")[1]
                    }
                    // Replaces any previous hostMap with the map built from this entry's hostList.
                    it.hostMap = map
                }

                val arrayAdapter = ArrayAdapter<String>(
                    this@QAConfigMainActivity, R.layout.qa_spinner_config_item_layout,
                    R.id.qa_spinner_title_tv, envSpinnerDatas
                )
                // Adapters are built on the IO thread, but assigning them to the spinner has to
                // happen on the main thread.
                withContext(Dispatchers.Main) {
                    binding.envSpinner.adapter = arrayAdapter
                }

            }

            //选中当前服务器环境
            val qaSelConfigBean = QAConfigHelp.getQaSelConfigBean()
            // The labeled run lets return@loop leave forEachIndexed at the first match.
            // forEachIndexed is inline, so the suspending withContext is allowed inside it. If the
            // stored env equals the third label, setSelection(2) is called once.
            run loop@{
                envSpinnerDatas.forEachIndexed { index, s ->
                    if (qaSelConfigBean.qaLocalConfigBean?.env == s) {
                        withContext(Dispatchers.Main) {
                            binding.envSpinner.setSelection(index)
                        }
                        return@loop
                    }
                }
            }

            //事件埋点环境
            reportConfigs?.apply {
                // reportConfigs is non-null only if a parse filled it, so without a usable file
                // the report spinner gets no adapter and no placeholder.
                val reportConfig = QALocalReportConfigBean()
                reportConfig.name = "no set"
                this.add(0, reportConfig)
                forEach {
                    reportSpinnerDatas.add(it.name.toString())
                }
                val arrayAdapter = ArrayAdapter<String>(
                    this@QAConfigMainActivity, R.layout.qa_spinner_config_item_layout,
                    R.id.qa_spinner_title_tv, reportSpinnerDatas
                )
                withContext(Dispatchers.Main) {
                    binding.reportEnvSpinner.adapter = arrayAdapter
                }
            }

            // Re-reads the selection bean and selects the report spinner entry whose label equals
            // the stored report name, stopping at the first match like the host loop above.
            val qaSelConfigBean1 = QAConfigHelp.getQaSelConfigBean()
            run loop@{
                reportSpinnerDatas.forEachIndexed { index, s ->
                    if (qaSelConfigBean1.reportConfigBean?.name == s) {
                        withContext(Dispatchers.Main) {
                            binding.reportEnvSpinner.setSelection(index)
                        }
                        return@loop
                    }
                }
            }
        }


        // These listeners are attached right after the loader is launched, so they can fire while
        // loading is still running; the save methods skip their work while their list is still
        // null.
        binding.envBtnSave.setOnClickListener(this)
        binding.reportBtnSave.setOnClickListener(this)
        binding.adSourceTest.setOnClickListener(this)
        binding.pageJump.setOnClickListener(this)
        binding.crashTest.setOnClickListener(this)
        binding.anrTest.setOnClickListener(this)
        binding.restartApp.setOnClickListener(this)

        binding.allSwitch.setOnClickListener(this)
        binding.scPack.setOnCheckedChangeListener(this)
        binding.scNetRetry.setOnCheckedChangeListener(this)
        binding.scReadScreenShot.setOnCheckedChangeListener(this)
        binding.scPreLoadLog.setOnCheckedChangeListener(this)
        binding.scRequestLog.setOnCheckedChangeListener(this)
        binding.scAdSuccess.setOnCheckedChangeListener(this)


        // Stored only after the listeners are set. The loader coroutine uses the local binding
        // instead, so clearing this field in onDestroy does not affect it.
        this.binding = binding

        refreshState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding stays null until onContentCreate stores it, which is why the other methods
        // null-check it.
        inflateAsync(R.layout.activity_qa_config_main_layout, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the loader coroutine if it is still running, so it stops touching views once the
        // activity is destroyed.
        scope.cancel()
        binding = null
    }
}
