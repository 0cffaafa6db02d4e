/*
 * Parses the task description as HTML on each invoke, returning styled text.
 */
package com.tormelin.bookread.text

import android.text.Html
import com.tormelin.netprotocol.ProtocolData

internal class TaskDescriptionProvider(private val taskInfo: ProtocolData.Video3TaskInfo) :
    Function0<CharSequence?> {

    override fun invoke(): CharSequence? {
        return Html.fromHtml(taskInfo.description)
    }
}
