package com.cd.ads

/**
 * Appends a throwable and its stack trace to a message.
 */
object ThrowableFormatter {

    @JvmStatic
    fun format(throwable: Throwable, sb: StringBuilder): String {
        return sb.append(throwable.stackTraceToString()).toString()
    }
}
