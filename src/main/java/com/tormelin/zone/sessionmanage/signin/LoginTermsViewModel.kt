/*
 * Builds the sign-in terms notice from string resources and turns the terms-of-service and
 * privacy-policy names inside it into tappable links. applyTermsLinks formats the notice, finds
 * each name in the formatted text and attaches a span to it. Each span opens CDWebViewActivity
 * with a URL from PackCompatConfig. TermsOfServiceLinkSpan extends PrivacyPolicyLinkSpan to reuse
 * its colour and underline, and changes only which URL it opens.
 */
package com.tormelin.zone.sessionmanage.signin

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.tormelin.PackCompatConfig
import com.tormelin.R
import com.tormelin.frameutil.FormatStringUtils
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.zone.CDWebViewActivity

object LoginTermsViewModel {

    fun applyTermsLinks(view: TextView?) {
        // A null view is ignored, so callers can pass a view that may not exist.
        if (view == null) {
            return
        }
        val terms = ResourceExtractor.getString(R.string.common_service_policy)
        val privacy = ResourceExtractor.getString(R.string.user_privacy)
        val tips = FormatStringUtils.format(
            ResourceExtractor.getString(R.string.email_login_terms),
            terms,
            privacy
        )
        val spannable = SpannableString(tips)

        // indexOf marks only the first occurrence, and a name missing from the translated notice
        // is left as plain text.
        var start = tips.indexOf(terms)
        if (start >= 0) {
            spannable.setSpan(
                TermsOfServiceLinkSpan(),
                start,
                start + terms.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        start = tips.indexOf(privacy)
        if (start >= 0) {
            spannable.setSpan(
                PrivacyPolicyLinkSpan(),
                start,
                start + privacy.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        view.text = spannable
        // Without LinkMovementMethod the TextView would not pass taps on to ClickableSpan.onClick.
        view.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps the link's background from flashing when it is pressed.
        view.highlightColor = Color.TRANSPARENT
    }

    open class PrivacyPolicyLinkSpan : ClickableSpan() {

        override fun onClick(widget: View) {
            val url = PackCompatConfig.getPrivacyPolicyUrl()
            // If no URL is configured, the tap does nothing.
            if (url != null) {
                CDWebViewActivity.start(widget.context, url)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Both spans use this link colour with an underline, because the terms span inherits
            // this method.
            ds.color = ResourceExtractor.getColor(R.color.switch_account_privacy_policy_text_link)
            ds.isUnderlineText = true
        }
    }

    class TermsOfServiceLinkSpan : PrivacyPolicyLinkSpan() {

        override fun onClick(widget: View) {
            val url = PackCompatConfig.getTermsOfServiceUrl()
            if (url != null) {
                CDWebViewActivity.start(widget.context, url)
            }
        }
    }
}
