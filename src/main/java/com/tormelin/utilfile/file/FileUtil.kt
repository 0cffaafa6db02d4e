package com.tormelin.utilfile.file

import android.content.Context
import android.net.Uri
import com.tormelin.changdulib.util.storage.StorageUtils
import com.tormelin.frame.FrameConst
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.io.OutputStream

object FileUtil {

    /** Deletes a file, or a folder with all it holds. */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file != null && file.deleteRecursively()

    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && deleteFile(File(path))

    /** Deletes the entries of the folder that the filter accepts. */
    @JvmStatic
    fun deleteFiles(folder: File, filter: FileFilter) {
        folder.listFiles(filter)?.forEach { deleteFile(it) }
    }

    @JvmStatic
    fun copyFile(from: String, to: String): Boolean = try {
        File(from).copyTo(File(to), overwrite = true)
        true
    } catch (e: IOException) {
        false
    }

    @JvmStatic
    fun copyFileToStream(path: String, out: OutputStream): Boolean = try {
        File(path).inputStream().use { it.copyTo(out) }
        out.flush()
        true
    } catch (e: IOException) {
        false
    }

    /** Copies an asset to a file; a missing asset or a failed write throws, for the caller to handle. */
    @JvmStatic
    @Throws(IOException::class)
    fun copyAsset(context: Context, assetPath: String, to: String) {
        File(to).parentFile?.mkdirs()
        context.assets.open(assetPath).use { input -> File(to).outputStream().use { input.copyTo(it) } }
    }

    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri, to: String): Boolean = try {
        File(to).parentFile?.mkdirs()
        context.contentResolver.openInputStream(uri)!!.use { input -> File(to).outputStream().use { input.copyTo(it) } }
        true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun getParentPath(path: String): String? = File(path).parent

    /** The last path segment of a path or URL, without its query. */
    @JvmStatic
    fun getFileName(path: String): String = path.substringBefore('?').substringAfterLast('/')

    /** The path with the characters that file names may not hold replaced by '_'. */
    @JvmStatic
    fun checkFileName(path: String): String = path.replace(Regex("[\\\\:*?\"<>|]"), "_")

    @JvmStatic
    fun listFiles(folder: File, filter: FileFilter, recursive: Boolean): Array<File> {
        val found = ArrayList<File>()
        folder.listFiles()?.forEach {
            if (filter.accept(it)) found.add(it)
            if (recursive && it.isDirectory) found.addAll(listFiles(it, filter, true))
        }
        return found.toTypedArray()
    }

    /** Makes the parent folders of the path; returns the path. */
    @JvmStatic
    fun prepareFile(path: String): String {
        File(path).parentFile?.mkdirs()
        return path
    }

    /** The path below the storage root it lies under, or the path itself. */
    @JvmStatic
    fun toRelativePath(path: String): String {
        val root = StorageUtils.getStorageRoots(FrameConst.appContext).firstOrNull { path.startsWith(it) }
        return if (root == null) path else path.substring(root.length)
    }

    /** Deletes the cached files not changed for the given time. */
    @JvmStatic
    @Throws(IOException::class)
    fun clearExpiredFiles(maxAgeMillis: Long) {
        val cacheDir = FrameConst.appContext.cacheDir ?: throw IOException("no cache dir")
        val oldest = System.currentTimeMillis() - maxAgeMillis
        cacheDir.walkBottomUp().filter { it != cacheDir && it.isFile && it.lastModified() < oldest }.forEach { it.delete() }
    }

    @JvmStatic
    fun clearCache() {
        FrameConst.appContext.cacheDir?.listFiles()?.forEach { deleteFile(it) }
    }
}
