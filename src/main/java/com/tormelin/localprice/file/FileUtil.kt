/*
 * Reads and writes whole text files by path as UTF-8, catching every exception inside so callers
 * never see one.
 */
package com.tormelin.localprice.file

import java.io.File

object FileUtil {

    /**
     * 读取指定路径的文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容字符串；文件不存在或不是文件时返回 null，读取出错时返回空字符串
     */
    fun readFile(filePath: String): String? {
        val file = File(filePath)
        // A missing path or a directory skips reading, which keeps the null result apart from the
        // empty string.
        if (file.exists() && file.isFile) {
            var content = ""
            try {
                content = file.readText(Charsets.UTF_8)
            } catch (e: Exception) {
            }
            return content
        }
        return null
    }

    /**
     * 写入内容到指定路径的文件
     *
     * @param filePath 文件路径
     * @param content 要写入的内容字符串
     */
    fun writeFile(filePath: String, content: String) {
        val file = File(filePath)
        try {
            // An exception is swallowed, so the caller cannot tell whether the write happened.
            file.writeText(content, Charsets.UTF_8)
        } catch (e: Exception) {
        }
    }
}
