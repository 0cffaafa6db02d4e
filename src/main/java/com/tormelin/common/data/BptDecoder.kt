/*
 * Lets Coil decode files whose path ends in .bpt: the nested factory selects this decoder by path,
 * then decode passes the file to BookCoverManager and wraps the bitmap in a drawable, giving null
 * when the file is missing or no bitmap comes back.
 */
package com.tormelin.common.data

import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import com.tormelin.bookshelf.BookCoverManager
import java.io.File
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.runInterruptible

class BptDecoder(
    private val source: ImageSource,
    private val options: Options
) : Decoder {

    override suspend fun decode() = runInterruptible {
        val file = (source.fileOrNull()?.toFile()?.path ?: "").let { File(it) }
        if (file.exists()){
            val bitmap = BookCoverManager.getInstance().decode(file)
            if (bitmap != null){
                DecodeResult(drawable = BitmapDrawable(options.context.resources, bitmap),  isSampled = true)
            } else {
                null
            }
        } else {
            null
        }
    }

    class Factory @JvmOverloads constructor() : Decoder.Factory {

        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? {
            // Selection goes by path suffix only, so content is never inspected here; returning
            // null lets Coil try its other decoders.
            val path = result.source.file().toFile().path
            if (path.endsWith(".bpt")){
                return BptDecoder(source = result.source, options = options)
            }
            return null
        }

        /**
         * Factory holds no state, so any two instances count as equal.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = javaClass.hashCode()
    }
}
