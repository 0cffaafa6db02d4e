/*
 * Builds a multipart form body that holds one file part and one text part for each params entry.
 * The file's body is wrapped in FileRequestBody together with loadCallback. A null fieldName falls
 * back to "file", and each param value is sent as its toString() text.
 */
package com.tormelin.extend.creator

import com.tormelin.net.retrofit.FileRequestBody
import com.tormelin.net.retrofit.callback.ILoad
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class FileBodyCreator(
    val file: File,
    val fieldName: String? = "file",
    val params: HashMap<String, Any>?,
    val loadCallback: ILoad? = null
) : BodyCreator {
    override fun toRequestBody(): RequestBody {
        val fileRequestBody = file.asRequestBody(MultipartBody.FORM)
        val requestFile = FileRequestBody(fileRequestBody, loadCallback)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart(fieldName ?: "file", file.name, requestFile)
        if (params != null) {
            for ((k, v) in params) {
                builder.addFormDataPart(k, v.toString())
            }
        }
        return builder.build()
    }
}
