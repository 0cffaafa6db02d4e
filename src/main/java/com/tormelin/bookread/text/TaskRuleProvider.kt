package com.tormelin.bookread.text

import android.text.Html
import com.tormelin.libutil.FormatHelper
import com.tormelin.netprotocol.ProtocolData

internal class TaskRuleProvider(private val taskInfo: ProtocolData.Video3TaskInfo) :
    Function0<CharSequence?> {

    override fun invoke(): CharSequence? {
        // The rule text goes through FormatHelper.toHtml before its HTML is parsed.
        return Html.fromHtml(FormatHelper.toHtml(taskInfo.readTaskRule))
    }
}
