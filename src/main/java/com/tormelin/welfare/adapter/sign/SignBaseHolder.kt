/*
 * Base view holder for the sign-list rows. It inflates the given layout against the parent without
 * attaching it, and keeps the optional adapter callback for subclasses.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.tormelin.zone.adapter.AbsRecycleViewHolder

abstract class SignBaseHolder @JvmOverloads constructor(
    context: Context?,
    @LayoutRes layoutId: Int,
    group: ViewGroup? = null,
    val callBack: WelfareSignAdapter.SignAdapterCallBack? = null,
) :
    AbsRecycleViewHolder<WelfareSignItem>(LayoutInflater.from(context).inflate(layoutId, group, false), 0)
