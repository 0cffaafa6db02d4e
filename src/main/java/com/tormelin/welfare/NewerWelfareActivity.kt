package com.tormelin.welfare

import android.app.Activity
import android.content.Intent

/** The newcomer welfare entry: it opens the welfare center, which lists the newcomer tasks. */
class NewerWelfareActivity {
    companion object {
        @JvmStatic
        fun start(activity: Activity?, from: Int) {
            activity ?: return
            activity.startActivity(Intent(activity, WelfareActivity::class.java))
        }
    }
}
