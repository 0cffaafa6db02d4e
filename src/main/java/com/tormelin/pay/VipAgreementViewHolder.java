package com.tormelin.pay;

import android.content.Context;
import android.view.View;

import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.zone.CDWebViewActivity;

/**
 * The agreement links under a pay panel: terms of service, privacy policy, the subscription
 * agreement and the VIP terms, each opened in the web page.
 */
public class VipAgreementViewHolder {
    private final View agreementView;

    public VipAgreementViewHolder(View agreementView) {
        this.agreementView = agreementView;
    }

    public void bind(Context context) {
        link(context, R.id.policy1, PackCompatConfig.getTermsOfServiceUrl());
        link(context, R.id.policy2, PackCompatConfig.getPrivacyPolicyUrl());
        link(context, R.id.policy3, PackCompatConfig.getSubscriptionAgreement());
        link(context, R.id.service_content_tv, PackCompatConfig.getVipTermsUrl());
    }

    private void link(final Context context, int id, final String url) {
        View view = agreementView == null ? null : agreementView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> CDWebViewActivity.start(context, url));
        }
    }
}
