/*
 * Pairs an input event's start time with weak references to the event and its receriver.
 */
package com.cd.anr.hooker.data

import android.view.InputEvent

import java.lang.ref.WeakReference

data class InputEventData(
    val startTime: Long,
    val inputEvent: WeakReference<InputEvent>,
    val receriver: WeakReference<Any>
)
