/*
 * Stores and uploads performance diagnostics (ANR records, slow-method records and a rolling
 * history of main-thread messages) in a Room database, doing nearly all database and network work
 * on one dedicated handler thread. start() creates that thread and posts initDB, which builds the
 * database, queues a first ANR upload pass and then enables history trimming. History messages
 * collect in an in-memory list and are inserted in batches, and messages close in time to an ANR
 * get mark set to 1 so that trimming keeps them. Upload passes remove the rows or files they send
 * only after the post succeeds, and volatile flags stop two passes of one kind from overlapping.
 */
package com.tencent.matrix.trace

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.room.Room
import com.tormelin.shennong.SnCommonConfig
import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.config.SnServerConfig
import com.tormelin.shennong.constant.SnConstants
import com.tormelin.shennong.utils.AppInfoUtils
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.database.AnrInfoData
import com.tencent.matrix.trace.database.EvilMethodData
import com.tencent.matrix.trace.database.HistoryMessageData
import com.tencent.matrix.trace.database.MatrixDataBase
import com.tencent.matrix.trace.listeners.IAnrParameterCallback
import com.tencent.matrix.trace.util.AnrUtil
import com.tencent.matrix.trace.util.MessageUtil
import com.tencent.matrix.trace.util.SdkLog
import com.tencent.matrix.util.FileUtil
import com.tencent.matrix.util.GsonHelper
import com.tencent.matrix.util.MatrixHandlerThread
import com.tencent.matrix.util.MatrixLog
import com.tencent.matrix.util.StackUtil

object DatabaseHelper {

    const val TAG: String = "Matrix.DatabaseUtil"

    /**
     * Handler on the thread created by start(); null until then, so every dbHandler?.post made
     * before start() is dropped without running.
     */
    private var dbHandler: Handler? = null

    /**
     * Process id read once in start(); written into each history message and each ANR row saved
     * here, so the upload pass can find the messages of the process that hit an ANR.
     */
    var myPid = 0

    /**
     * Makes start() idempotent, so a second call creates no second handler thread and no second
     * database.
     */
    private var isStarted = false

    /**
     * Limits checkLocalDatas to one run per process; it is set before the work starts, so a run
     * that fails part way is not retried.
     */
    @Volatile
    private var hasCheckLocalDatas: Boolean = false

    /**
     * Null until initDB runs on the handler thread; while it is null, the save, check and upload
     * methods skip their database work.
     */
    internal var db: MatrixDataBase? = null

    /**
     * Set once the first ANR upload has been queued; saveHistoryMessage trims old history only
     * after this, so trimming cannot run ahead of that first pass.
     */
    @Volatile
    internal var isReadyOpMessage: Boolean = false

    /**
     * True from a saveAnrInfo2Db call until its delayed task runs 3000 ms later; meanwhile new
     * messages are marked, the cache is flushed once it holds 5 entries, and history trimming is
     * paused.
     */
    @Volatile
    internal var isSavingAnr = false

    /**
     * Guards uploadAnrInfo against a second pass; cleared at the end of the posted task.
     */
    @Volatile
    private var uploadingAnrData = false

    /**
     * Guards uploadEvilMethodData against a second upload; cleared when the posted task ends, or
     * at once when the upload is skipped.
     */
    @Volatile
    private var uploadingSlowData = false

    /**
     * Wall time of the last history trim; saveHistoryMessage trims again only after more than
     * 180000 ms have passed.
     */
    @Volatile
    internal var lastDeleteHistoryTime = 0L

    /**
     * Set by saveAnrInfo2Db to the wall time of the latest ANR save.
     */
    var anrHappenTime = 0L

    /**
     * Lets the first uploadEvilMethodData call in the process send even a batch smaller than
     * evilMethodUploadCount; cleared after that call.
     */
    private var isFirstLaunch = true

    /**
     * Runs on the handler thread. Resetting lastDeleteHistoryTime here means the first history
     * trim waits at least 180 s after the database opens.
     */
    private fun initDB(context: Context) {
        lastDeleteHistoryTime = System.currentTimeMillis()
        MatrixLog.i(TAG, "initDB ----- ")
        // The database is built only once; processDatabase runs only together with that first
        // build.
        if (db == null) {
            //数据库的创建及获取，没数据库的话创建一个
            db = Room.databaseBuilder(context, MatrixDataBase::class.java, "cd_matrix_db").build()
            processDatabase()
        }
    }

    /**
     * Called on the handler thread, so the upload that uploadAnrInfo posts runs only after initDB
     * returns. isReadyOpMessage is therefore true before that first upload pass actually runs.
     * firstLaunch true skips the flush at the start of the pass.
     */
    private fun processDatabase() {
        MatrixLog.i(TAG, "processDatabase ----- ")
        db?.also {
            DatabaseHelper.uploadAnrInfo(true)
            isReadyOpMessage = true
        }
    }

    /**
     * Must run before any save or upload call, because db and dbHandler are created here. The
     * database is built by a posted task, so the calling thread does not block on Room.
     */
    fun start() {
        if (isStarted) {
            return
        }
        isStarted = true
        val handlerThread = MatrixHandlerThread.getNewHandlerThread("dbHandler", Thread.NORM_PRIORITY)
        dbHandler = Handler(handlerThread.getLooper())
        SnCommonConfig.getInstance().setSdkVersion("1.0.229")
        // Read before initDB is posted, so messages saved later carry the pid.
        myPid = AnrUtil.getMyPid()
        dbHandler?.post {
            DatabaseHelper.initDB(SnCommonConfig.getInstance().application)
        }
    }

    /**
     * Pushes the next history trim in saveHistoryMessage to at least 180 s from now.
     */
    fun updateLastDeleteHistoryTime() {
        lastDeleteHistoryTime = System.currentTimeMillis()
    }

    /**
     * The insert runs on the handler thread inside runCatching, so a failed insert only drops this
     * record. After a successful insert it calls uploadEvilMethodData from the handler thread, and
     * that method decides whether a batch goes out.
     */
    fun saveEvilMethod2Db(cost: Long, stack: String) {
        if (!SnServerConfig.isEvilMethodOpen()) return
        // Taken on the caller's thread, so time spent waiting in the handler queue does not shift
        // the record time.
        val recordTime = System.currentTimeMillis()
        db?.also { database ->
            dbHandler?.post {
                kotlin.runCatching {
                    val methodData = EvilMethodData(cost = cost, stack = stack, recordTime = recordTime)
                    val newID = database.evilMethodDao().insert(methodData)
                    MatrixLog.i(TAG, "saveEvilMethod2Db -> $newID")
                    if (SnCommonConfig.getInstance().isDebug) {
                        SdkLog.logDataWithHourTag(methodData, "EvilMethod")
                    }
                    uploadEvilMethodData(database)
                }
            }
        }
    }

    /**
     * Called at the end of each ANR upload pass, on the handler thread. When ANR rows exceed
     * maxAnrCount, it fetches the excess rows (for example maxAnrCount 20 and 23 rows gives
     * getDataByLimit(3)), deletes their files, and then deletes ANR rows and history messages
     * using the last fetched row's id and recordTime. After that it trims history messages with a
     * 90 s cutoff.
     */
    internal fun checkLocalDatas() {
        if (hasCheckLocalDatas) {
            return
        }
        hasCheckLocalDatas = true
        kotlin.runCatching {
            // This return leaves checkLocalDatas itself; because hasCheckLocalDatas is already
            // true, a call made before the database exists is never repeated.
            val database = db ?: return
            val anrTotalCount = database.anrInfoDao().getTotalCount()
            MatrixLog.i(TAG, "checkLocalDatas ----- anrTotalCount : $anrTotalCount")
            if (anrTotalCount > SnCommonConfig.getInstance().maxAnrCount) {
                val lastDatas = database.anrInfoDao().getDataByLimit(anrTotalCount - SnCommonConfig.getInstance().maxAnrCount)
                if (lastDatas.isNotEmpty()) {
                    try {
                        val anrData = lastDatas.last()
                        for (data in lastDatas) {
                            FileUtil.deleteFileIfExists(data.anrFilepath)
                        }
                        // Files are deleted before the rows, so a failure here leaves rows whose
                        // files may already be gone.
                        val resultAnr = database.anrInfoDao().deleteByIds(anrData.id + 1)
                        val resultHis = database.historyMessageDao().deleteMessagesByTime(anrData.recordTime)
                        MatrixLog.i(TAG, "checkLocalDatas ----- resultAnr : $resultAnr, resultHis : $resultHis")
                    } catch (throwable: Throwable) {
                        MatrixLog.e(TAG, "checkLocalDatas::delete  ---> error: ${throwable.message}")
                    }
                }
                // The over-limit report is sent even when the deletion above failed.
                SnNetworHelper.reportRequest("anrinfo_ex", "", "anr data count is $anrTotalCount", "", false, 0L)
            }
            val totalCount = database.historyMessageDao().getTotalCount()
            // Stops early when there is no history to trim.
            if (totalCount <= 0) return
            kotlin.runCatching {
                val hasAnrFiles = AnrUtil.hasAnrFiles()
                // The 90 s cutoff deletes all older messages when there are no ANR rows and no ANR
                // files, otherwise only unmarked ones. anrTotalCount is the count taken before
                // trimming.
                if (anrTotalCount == 0 && !hasAnrFiles) {
                    val deleteResult = database.historyMessageDao().deleteMessagesByTime(System.currentTimeMillis() - 90000L)
                    MatrixLog.i(TAG, "checkLocalDatas::deleteMessagesByTime  ---> totalCount: $totalCount, deleteResult : $deleteResult")
                } else {
                    val deleteResult = database.historyMessageDao().deleteMessagesUnMarked(System.currentTimeMillis() - 90000L)
                    MatrixLog.i(TAG, "checkLocalDatas::deleteMessagesUnMarked  ---> totalCount: $totalCount, deleteResult : $deleteResult")
                }
            }.exceptionOrNull()?.also { throwable ->
                MatrixLog.e(TAG, "checkLocalDatas::deleteMessages  ---> error: ${throwable.message}")
            }
        }.exceptionOrNull()?.also { throwable ->
            MatrixLog.e(TAG, "checkLocalDatas  ---> error: ${throwable.message}")
        }
    }

    /**
     * Does no uploading: when slow-method rows exceed maxEvilMethodCount, all of them are deleted
     * and the count is reported. Example: limit 500 and 620 rows means every row is dropped.
     */
    fun checkEvilMethodData() {
        MatrixLog.i(TAG, "checkEvilMethodData ----- ")
        if (!SnServerConfig.isEvilMethodOpen()) return
        db?.also { database ->
            dbHandler?.post {
                val slowTotalCount = database.evilMethodDao().getTotalCount()
                MatrixLog.i(TAG, "checkEvilMethodData ----- slowTotalCount : $slowTotalCount")
                if (slowTotalCount > SnCommonConfig.getInstance().maxEvilMethodCount) {
                    database.evilMethodDao().deleteAll()
                    SnNetworHelper.reportRequest("evilmethod_ex", "", "evilmethod data count is $slowTotalCount", "", false, 0L)
                }
            }
        }
    }

    /**
     * One pass runs in two phases on the handler thread. First, signal-quit files older than 10 s
     * are parsed and posted with the messages that match them, and each file is deleted after a
     * successful post. Then up to 10 ANR rows from the database have their message window marked;
     * rows older than 20 s are posted, and after a successful post the row, its file and its
     * marked messages are removed. At the end, checkLocalDatas runs and the guard is cleared.
     */
    fun uploadAnrInfo(firstLaunch: Boolean) {
        val supportAnrUpload = SnServerConfig.getInt("supportUpload")
        MatrixLog.i(TAG, "uploadAnrInfo -> supportAnrUpload: $supportAnrUpload, firstLaunch : $firstLaunch, uploadingAnrData : $uploadingAnrData, isSupportUpload : ${SnCommonConfig.getInstance().isSupportUpload}")
        if (!SnCommonConfig.getInstance().isSupportUpload) return
        if (supportAnrUpload == 0) return
        if (uploadingAnrData) return
        uploadingAnrData = true
        db?.also { database ->
            dbHandler?.post {
                kotlin.runCatching {
                    // On a first launch the flush is skipped; later passes flush first, so cached
                    // messages are in the database before windows are queried.
                    if (!firstLaunch) {
                        //flush未完成的消息
                        flushHistoryMessages(false)
                    }
                    val nowTime = System.currentTimeMillis()
                    //刚产生的anr不做处理，避免数据库未保存完成
                    val validAnrTime = 10 * 1000
                    // Only files whose path ends in _SigQuit are processed; any other cache file
                    // is skipped.
                    val anrFiles = AnrUtil.anrCacheFiles
                    if (anrFiles != null && anrFiles.isNotEmpty()) {
                        MatrixLog.i(TAG, "uploadAnrInfo -> anrFiles.size : ${anrFiles.size}")

                        runCatching {
                            for (file in anrFiles) {
                                if (!file.absolutePath.endsWith("_SigQuit")) {
                                    continue
                                }
                                // If the file is empty, the file name without extension is parsed
                                // instead.
                                var anrInfo = FileUtil.readFileContent(file.absolutePath)
                                if (TextUtils.isEmpty(anrInfo)) {
                                    anrInfo = AnrUtil.getFileNameNoExtension(file.absolutePath)
                                }
                                MatrixLog.i(TAG, "uploadAnrInfo -> lastAnr file.absolutePath : ${file.absolutePath}, anrInfo : $anrInfo")
                                if (TextUtils.isEmpty(anrInfo)) {
                                    continue
                                }
                                // Expected fields are time@pid@initTime@activities, optionally
                                // followed by @systemInfo and @fileName. Example:
                                // 5000@42@1000@MainActivity has 4 fields, so systemInfo is "from
                                // sigquit" and the duration is 4000.
                                val infos = anrInfo.split("@")
                                if (infos.size < 4) {
                                    continue
                                }
                                val lastAnrTime = AnrUtil.parseString2Long(infos[0])
                                val anrPid = AnrUtil.parseString2Int(infos[1])
                                val initTime = AnrUtil.parseString2Long(infos[2])
                                val activitys = infos[3]
                                val systemInfo = if (infos.size > 4) {
                                    infos[4]
                                } else {
                                    "from sigquit"
                                }
                                var anrPath = file.absolutePath
                                if (infos.size > 5) {
                                    // infos[5] is a file name inside the ANR directory; it
                                    // replaces the signal-quit file path only when that file
                                    // exists.
                                    val pathTmp = FileUtil.getAnrPath(SnCommonConfig.getInstance().application) + infos[5]
                                    if (FileUtil.isFileExists(pathTmp)) {
                                        anrPath = pathTmp
                                    }
                                }
                                MatrixLog.i(
                                    TAG, "uploadAnrInfo -> lastAnr lastAnrTime : $lastAnrTime, anrPid : $anrPid, initTime : $initTime"
                                            + ", anrFilePath : $anrPath, activitys : $activitys"
                                )
                                val diffTime = nowTime - lastAnrTime
                                MatrixLog.d(TAG, "uploadAnrInfo -> lastAnr  diffTime: $diffTime")
                                // Files written within the last 10000 ms are left for a later
                                // pass, and their messages may still be unsaved.
                                if (diffTime > validAnrTime) {
                                    val uploadUrl = SnConstants.getUploadUrl()
                                    // Messages of the ANR process come first; if there are none,
                                    // the fallback is every message from 120 s before to 20 s
                                    // after the ANR.
                                    var result: List<HistoryMessageData> = database.historyMessageDao().getMessagesByPid(anrPid)
                                    if (result.isEmpty()) {
                                        result = database.historyMessageDao().getMessages(lastAnrTime - 120000L, lastAnrTime + 20000L)
                                    }
                                    if (SnCommonConfig.getInstance().isLogEnabled) {
                                        MatrixLog.i(TAG, "uploadAnrInfo -> lastAnr file.absolutePath : ${file.absolutePath}, historyList : $result")
                                    }
                                    // Positional arguments in the same order as in saveAnrInfo2Db:
                                    // id 0, activities as the scene, foreground false, and
                                    // duration lastAnrTime - initTime.
                                    val anrData = AnrInfoData(
                                        0,
                                        activitys,
                                        anrPid,
                                        lastAnrTime - initTime,
                                        initTime,
                                        false,
                                        systemInfo,
                                        lastAnrTime,
                                        "none",
                                        SnCommonConfig.getInstance().commonInfo,
                                        "",
                                        anrPath)
                                    val anrJson = MessageUtil.getAnrInfoJson(anrData, result)
                                    val postData = SnCommonConfig.getInstance().buildPostData(anrJson)
                                    val requestResult = SnNetworHelper.postRequest(uploadUrl, postData, "anr", true, 3, true)
                                    if (requestResult != null && requestResult.isOk) {
                                        MatrixLog.i(TAG, "uploadAnrInfo -->  lastAnr success -----  " + requestResult.result)
                                        // On failure the file stays in place and is retried by the
                                        // next pass.
                                        FileUtil.deleteFileIfExists(file.absolutePath)
                                    } else {
                                        MatrixLog.i(TAG, "uploadAnrInfo -->  lastAnr fail -----")
                                    }
                                }
                            }
                        }.exceptionOrNull()?.run {
                            MatrixLog.e(TAG, "uploadAnrInfo --> lastAnr error :  $this")
                        }
                    }

                    val deleteIds = mutableListOf<String>()
                    val markedTimes = mutableListOf<Long>()
                    // Only 10 rows are handled per pass; the rest wait for later passes.
                    val infoList = database.anrInfoDao().getData(10)
                    for (anrInfo in infoList) {
                        val recordTime = anrInfo.recordTime
                        // The window from 40 s before to 20 s after is marked for every row, even
                        // rows too new to upload, so trimming cannot remove those messages in the
                        // meantime.
                        val updateResult = database.historyMessageDao().updateMessages(1, recordTime - 40000L, recordTime + 20000L)
                        val diffTime = nowTime - anrInfo.recordTime
                        MatrixLog.d(TAG, "uploadAnrInfo::updateMessages -> recordTime : $recordTime, diffTime: $diffTime, result : $updateResult")
                        //如果产生时间超过20秒，认为 anrFilepath 文件及相关数据库内容已经保存完成了
                        if (diffTime > validAnrTime * 2) {
                            val uploadUrl = SnConstants.getUploadUrl()
                            // Same window that was just marked, so the upload holds exactly the
                            // protected messages.
                            val messageList = database.historyMessageDao().getMessages(recordTime - 40000L, recordTime + 20000L)
                            val anrJson = MessageUtil.getAnrInfoJson(anrInfo, messageList)
                            val postData = SnCommonConfig.getInstance().buildPostData(anrJson)
                            val result = SnNetworHelper.postRequest(
                                uploadUrl, postData, "anr"
                            )
                            if (result != null && result.isOk) {
                                MatrixLog.i(TAG, "uploadAnrInfo  success ----- recordTime : $recordTime, id : ${anrInfo.id}")
                                // On success the row is deleted at once; its file and marked
                                // messages are collected and removed after the loop.
                                database.anrInfoDao().deleteById(anrInfo.id)
                                markedTimes.add(recordTime)
                                anrInfo.anrFilepath?.also { path ->
                                    deleteIds.add(path)
                                }
                            } else {
                                MatrixLog.i(TAG, "uploadAnrInfo  fail -----")
                            }
                            if (SnCommonConfig.getInstance().isDebug) {

                                SdkLog.logMessagesWithId(messageList, anrInfo.id)
                            }
                        }
                    }
                    // In debug builds the files are kept after upload.
                    if (!SnCommonConfig.getInstance().isDebug && deleteIds.isNotEmpty()) {
                        for (filepath in deleteIds) {
                            MatrixLog.i(TAG, "uploadAnrInfo  delete file : $filepath")
                            FileUtil.deleteFileIfExists(filepath)
                        }
                    }
                    if (markedTimes.isNotEmpty()) {
                        for (time in markedTimes) {
                            // Only the marked messages in each uploaded row's window are deleted.
                            database.historyMessageDao().deleteMessagesMarked(time - 40000L, time + 20000L)
                        }
                    }
                }.exceptionOrNull()?.also { throwable ->
                    MatrixLog.e(TAG, "uploadAnrInfo  ---> error: ${throwable.message}")
                }

                //检查本地历史消息，删除过期的记录
                DatabaseHelper.checkLocalDatas()
                // Cleared after checkLocalDatas, even when the pass above failed, so the next call
                // can run.
                uploadingAnrData = false
            }
        }
    }

    /**
     * The row count is read on the calling thread. After the first call in a process, the upload
     * is skipped until the count reaches evilMethodUploadCount; for example, with a count of 50
     * and 30 rows it returns. Otherwise the handler thread fetches up to that many rows, posts
     * them as one batch, and deletes rows only when the post succeeds.
     */
    fun uploadEvilMethodData(database: MatrixDataBase) {
        if (!SnServerConfig.isEvilMethodOpen()) return
        if (!SnCommonConfig.getInstance().isSupportUpload) return
        if (uploadingSlowData) {
            return
        }
        uploadingSlowData = true
        val dataCount = database.evilMethodDao().getTotalCount()
        MatrixLog.i(TAG, "uploadEvilMethodData ----- dataCount : $dataCount, isFirstLaunch: $isFirstLaunch")
        if (!isFirstLaunch && dataCount < SnCommonConfig.getInstance().evilMethodUploadCount) {  //暂时不上报
            uploadingSlowData = false
            return
        }
        // Cleared before the post, so only the very first call bypasses the threshold, even if
        // that upload then fails.
        isFirstLaunch = false
        dbHandler?.post {
            val list = database.evilMethodDao().getData(SnCommonConfig.getInstance().evilMethodUploadCount)
            if (list.isNotEmpty()) {
                val lastId = list.last().id
                MatrixLog.i(TAG, "uploadEvilMethodData ----- list.size : ${list.size}, lastId: $lastId")
                val slowJson = MessageUtil.getEvilMethodJson(list)
                val postData = SnCommonConfig.getInstance().buildEvilMethodPostData(slowJson)
                val uploadUrl = SnConstants.getUploadUrl()
                val result = SnNetworHelper.postRequest(uploadUrl, postData, "slowfun")
                if (result != null && result.isOk) {
                    val deleteResult = database.evilMethodDao().deleteById(lastId + 1)
                    MatrixLog.i(TAG, "uploadEvilMethodData  deleteResult ----- $deleteResult")
                } else {
                    MatrixLog.i(TAG, "uploadEvilMethodData  fail ")
                }
            }
            // Cleared on both success and failure; a failed batch stays in the database for the
            // next attempt.
            uploadingSlowData = false
        }
    }

    /**
     * Flushes cached messages, marks the window from 40 s before to 20 s after the ANR, and
     * inserts the ANR row. isSync true does this on the caller's thread, false posts it. A task
     * delayed by 3000 ms flushes and marks the same window again, so messages recorded after the
     * ANR are kept too, and then clears isSavingAnr.
     */
    fun saveAnrInfo2Db(scene: String?, duration: Long, init_time: Long, is_foreground: Boolean, system_info: String?, block_messages: String?, stack: String?, anrFile: String?, callback: IAnrParameterCallback, isSync: Boolean) {
        if (!SnServerConfig.isAnrOpen()) return
        isSavingAnr = true
        val time = System.currentTimeMillis()
        anrHappenTime = time
        // Shared by the insert and the delayed task; the delayed task logs 0 if the insert has not
        // run yet or failed.
        var anrId = 0L
        db?.also { database ->
            val dbAction = {
                kotlin.runCatching {
                    flushHistoryMessages(false)
                    // Example: an ANR at time 100000 protects messages between 60000 and 120000.
                    val resultTime = time - 40000L
                    val updateResult = database.historyMessageDao().updateMessages(1, resultTime, time + 20000L)
                    val anrInfo = AnrInfoData(
                        0,
                        scene,
                        myPid,
                        duration,
                        init_time,
                        is_foreground,
                        stack,
                        time,
                        system_info,
                        SnCommonConfig.getInstance().commonInfo,
                        block_messages,
                        anrFile
                    )
                    anrId = database.anrInfoDao().insert(anrInfo)
                    if (SnCommonConfig.getInstance().isDebug) {
                        SdkLog.logDataWithTag(anrInfo, "AnrInfo")
                    }
                    MatrixLog.i(TAG, "saveAnrInfo2Db  updateMessages -> $updateResult, anrId : $anrId")

                    // The extra parameters are fetched and written on the default handler thread,
                    // not dbHandler, once the row id is known.
                    callback?.also { anrCallback ->
                        MatrixHandlerThread.getDefaultHandler().post {
                            // The extra parameters are appended after a newline to the system info
                            // that was passed in.
                            val systemInfoCallback = system_info + "\n" + anrCallback.getMoreAnrParameters()
                            val result = database.anrInfoDao().updateAnr(systemInfoCallback, anrId)
                            MatrixLog.i(TAG, "saveAnrInfo2Db  updateAnr -> $result, anrId : $anrId, systemInfo : $systemInfoCallback")
                        }
                    }
                }
            }
            if (isSync) {
                dbAction()
            } else {
                dbHandler?.post {
                    dbAction()
                }
            }
        }
        // Posted even when db is null; the db?. calls inside then skip the work, but isSavingAnr
        // is still cleared.
        dbHandler?.postDelayed({
            flushHistoryMessages(false)
            val updateResult = db?.historyMessageDao()?.updateMessages(1, time - 40000L, time + 20000L)
            MatrixLog.i(TAG, "saveAnrInfo2Db postDelayed updateMessages -> $updateResult")
            // Cleared here on a timer, not when the insert finishes.
            isSavingAnr = false
            if (SnCommonConfig.getInstance().isDebug) {
                val historyList = db?.historyMessageDao()?.getMessages(time - 40000L, time + 20000L)
                if (historyList != null) {
                    SdkLog.logMessagesWithId(historyList, anrId)
                }
            }
        }, 3000)
    }

    /**
     * needDispatch false runs the flush on the current thread. The cache is guarded by its own
     * lock, so false may be passed from any thread.
     */
    fun flushHistoryMessages(needDispatch: Boolean) {
        // Does nothing while db is null, so messages stay cached. The whole cache is inserted in
        // one call and then cleared; if the insert throws, clear is skipped and the messages stay
        // for the next flush.
        db?.also { database ->
            //将缓存到集合里的数据保存到数据库当中
            val dbAction: () -> Unit = {
                kotlin.runCatching {
                    // The same lock saveHistoryMessage takes when adding, so no message is added
                    // between the insert and clear.
                    synchronized(DatabaseHelper.cacheHistoryMessages) {
                        val messageListSize = DatabaseHelper.cacheHistoryMessages.size
                        MatrixLog.i(TAG, "cacheHistoryMessages ---- flush messageListSize : $messageListSize")
                        if (messageListSize > 0) {
                            val result = database.historyMessageDao().insertAll(DatabaseHelper.cacheHistoryMessages)
                            if (SnCommonConfig.getInstance().isDebug) {
                                SdkLog.logMessages(DatabaseHelper.cacheHistoryMessages)
                            }
                            DatabaseHelper.cacheHistoryMessages.clear()
                            MatrixLog.i(TAG, "----- insertResult -> ${result.size}")
                        }
                    }
                }.onFailure { throwable ->
                    MatrixLog.e(TAG, "flushHistoryMessages   error: ${throwable.message}")
                }
            }
            if (needDispatch) {
                dbHandler?.post {
                    dbAction()
                }
            } else {
                dbAction()
            }
        }
    }

    //不要直接调用，要放到dbHandler中
    internal val cacheHistoryMessages = ArrayList<com.tencent.matrix.trace.database.HistoryMessageData>()

    /**
     * Read fresh on each access; it is simply the current wall time.
     */
    val anrTriggerTime: Long
        get() = System.currentTimeMillis()

    /**
     * The record time is taken on the caller's thread; the record is built on the handler thread.
     * A message is marked when duration is over 300 or an ANR save is in progress. The cache is
     * flushed when it reaches 150 entries, when duration is at least 500, or during an ANR save
     * once it holds 5. Example: duration 350 is marked but waits in the cache; duration 600 is
     * marked and flushed at once.
     */
    fun saveHistoryMessage(content: String?, msgType: Int, wallTime: Long, cpuTime: Long, duration: Long, beginNs: Long, stack: MutableList<StackTraceData>) {
        if (!SnServerConfig.isAnrOpen()) return
        val recordTime = anrTriggerTime
        db?.also { database ->
            val action: () -> Unit = {
                runCatching {
                    var realTime = wallTime
                    var trace = if (stack.isNotEmpty()) {
                        GsonHelper.toJson(stack)
                    } else {
                        ""
                    }
                    // Type 1 messages always get a trace (the current main-thread stack plus
                    // _empty when none was given), and their wall time is replaced by the
                    // block-message timeout.
                    realTime = if (msgType == 1) {
                        trace = if (stack.isEmpty()) {
                            GsonHelper.toJson(StackTraceData(StackUtil.getMainThreadJavaStackTrace() + "_empty", System.currentTimeMillis()))
                        } else {
                            trace
                        }
                        AppInfoUtils.getBlockMessageTimeout()
                    } else {
                        wallTime
                    }
                    val messageData = com.tencent.matrix.trace.database.HistoryMessageData(0, content, msgType, realTime, cpuTime,
                        duration, beginNs, trace, recordTime, myPid)
                    if (duration > 300 || isSavingAnr) {
                        messageData.mark = 1
                    }
                    // The size is read under the same lock as the add, so the flush decision uses
                    // a consistent count.
                    val cacheSize = synchronized(cacheHistoryMessages) {
                        cacheHistoryMessages.add(messageData)
                        cacheHistoryMessages.size
                    }
                    if (cacheSize >= BATCH_INSERT_MSG_SIZE || duration >= 500 || (isSavingAnr && cacheSize >= 5)) {
                        //刚好达到批量插入处理的数量，进行处理
                        flushHistoryMessages(false)
                        // Trims at most once every 180 s, never during an ANR save, and only after
                        // the database is ready. Example: last trim at 0 and record time 200000
                        // leads to a trim, and the new cutoff is 20000.
                        if (isReadyOpMessage && !isSavingAnr && recordTime - lastDeleteHistoryTime > 180000L) {
                            lastDeleteHistoryTime = recordTime
                            runCatching {
                                //删除历史消息：没有ANR记录时按时间删除，否则只删除未被标记的消息
                                val anrTotalCount = database.anrInfoDao().getTotalCount()
                                val hasAnrFiles = AnrUtil.hasAnrFiles()
                                // Same rule as in checkLocalDatas, but with a 180 s cutoff: with
                                // no ANR rows and no ANR files, all older messages go; otherwise
                                // only unmarked ones.
                                val result = if (anrTotalCount <= 0 && !hasAnrFiles) {
                                    database.historyMessageDao().deleteMessagesByTime(recordTime - 180000L)
                                } else {
                                    database.historyMessageDao().deleteMessagesUnMarked(recordTime - 180000L)
                                }
                                if (SnCommonConfig.getInstance().isLogEnabled) {
                                    MatrixLog.i(TAG, "saveHistoryMessage::deleteMessagesUnMarked  ---> anrTotalCount : $anrTotalCount, deleteResult : $result")
                                }
                            }.exceptionOrNull()?.also { throwable ->
                                MatrixLog.i(TAG, "saveHistoryMessage::deleteMessages  ---> error : ${throwable.message}")
                            }
                        }
                    }
                }.exceptionOrNull()?.also { throwable ->
                    MatrixLog.e(TAG, "saveHistoryMessage  ---> error: ${throwable.message}")
                }
            }
            // Nothing is recorded when dbHandler is null.
            dbHandler?.post {
                action()
            }
        }
    }

    /**
     * Cache size that forces a batch insert in saveHistoryMessage.
     */
    const val BATCH_INSERT_MSG_SIZE = 150


}
