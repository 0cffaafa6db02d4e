/*
 * Shows the terms screen: launch starts the activity unless Utils reports the context's activity
 * destroyed, and onCreate hands the layout's stub to a TermsHolder.
 */
package com.tormelin.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tormelin.R
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.tracking.TrackExpose

@TrackExpose(pageId = "100453")
class TermsActivity:BaseActivity() {

    companion object{
        fun launch(context: Context? = null) {
            if (com.tormelin.frame.Utils.isActivityDestroyed(context)) return

            val intent = Intent(context, TermsActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private var holder:TermsHolder?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_terms_layout)

        holder = TermsHolder(findViewById(R.id.terms_stub))
        // Null is the only value the holder's Void data type allows.
        holder?.setData2(null)
    }
}
