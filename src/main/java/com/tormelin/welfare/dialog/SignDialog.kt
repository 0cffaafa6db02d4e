/*
 * Shows the sign-in dialog through a SignDialogViewHolder that the base class creates with the
 * hosting activity. The dialog spans the full width, wraps its content height and is not anchored
 * to the bottom. On every dismissal it notifies ChangduAppWidgetManager with the current activity.
 */
package com.tormelin.welfare.dialog

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.tormelin.desk.ChangduAppWidgetManager
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.welfare.adapter.sign.WelfareSignDto

/**
 * 签到弹窗
 */
class SignDialog : BaseDialogFragmentWithViewHolder<WelfareSignDto, SignDialogViewHolder>() {

    override fun createViewHolder(fa: FragmentActivity): SignDialogViewHolder {
        return SignDialogViewHolder(fa)
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widthRatio = 1f
        gravityBottom = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ChangduAppWidgetManager.onSignDismiss(activity)
    }

}
