/*
 * Links the terms screen's three rows to web pages. Once the stub's view is inflated, initView
 * binds it and makes this holder the click listener for each row. onClick limits repeat clicks per
 * view id, then opens the privacy policy, terms of service or subscription agreement page in
 * CDWebViewActivity. The Sensors Data click report runs on every return path.
 */
package com.tormelin.setting

import android.view.View
import com.tormelin.PackCompatConfig
import com.tormelin.R
import com.tormelin.databinding.ActTermsContentLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.CDWebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TermsHolder(stub: AsyncViewStub?) : AsyncViewStubHolder<Void>(stub), View.OnClickListener {

    private var binding: ActTermsContentLayoutBinding? = null

    /**
     * Always valid, as there is no data to check.
     */
    override fun isDataValid(data: Void?): Boolean {
        return true
    }

    override fun initView(view: View) {
        binding = ActTermsContentLayoutBinding.bind(view).apply {
            privacyPolicyParentGroup.setOnClickListener(this@TermsHolder)
            termsParentGroup.setOnClickListener(this@TermsHolder)
            subscriptionParentGroup.setOnClickListener(this@TermsHolder)
        }
    }

    override fun bindData2(view: View?, data: Void?) {
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Nothing opens for a null view or when Utils.isClickAllowed rejects this id within its
        // 500 ms window.
        if (view == null || !Utils.isClickAllowed(view.id, 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        when (view.id) {
            R.id.privacy_policy_parent_group -> {
                val url = PackCompatConfig.getPrivacyPolicyUrl()!!
                // The base parameters are added to the privacy URL; the second argument passes
                // whether it already contains "?", for example true for ".../privacy?lang=en".
                val privacyPolicyUrl =  NetWriter.addBaseParatoUrl(
                    url,
                    url.contains("?")
                )
                CDWebViewActivity.start(view.context, privacyPolicyUrl)
            }

            R.id.terms_parent_group -> {
                val url = PackCompatConfig.getTermsOfServiceUrl()
                // The terms and subscription rows open nothing when their URL is null or empty,
                // while the privacy row has no such check.
                if (url.isNullOrEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                CDWebViewActivity.start(view.context, url)
            }
            R.id.subscription_parent_group -> {
                val url = PackCompatConfig.getSubscriptionAgreement()
                if (url.isNullOrEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                CDWebViewActivity.start(view.context, url)
            }

            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
