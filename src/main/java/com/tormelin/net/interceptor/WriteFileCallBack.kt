/*
 * Callback for a file write, keyed by url and target path. Only shouldRetry must be implemented,
 * since onComplete and onFinish default to no-ops.
 */
package com.tormelin.net.interceptor

import androidx.annotation.WorkerThread

interface WriteFileCallBack {
    /**
     * 完成
     */
    @WorkerThread
    fun onComplete(url: String,filePath:String,err: Throwable?,resCode:Int){

    }

    @WorkerThread
    /**
     * 是否需要重试，返回true重试
     */
    fun shouldRetry(url: String,filePath:String,err: Throwable,resCode:Int):Boolean

    @WorkerThread
    fun onFinish(url: String,filePath:String,err: Throwable?,resCode:Int){

    }
}
