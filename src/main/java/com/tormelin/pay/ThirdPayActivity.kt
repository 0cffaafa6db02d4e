/*
 * Launches a third-party payment flow in an external browser and reports its outcome back to the
 * calling activity. The companion's start validates the channel JSON, throttles repeat launches
 * and packs every argument into intent extras. onCreate takes over the globally registered success
 * listener, then opens a supplied H5 URL directly or creates an order through PayActivity, whose
 * request and ids come from the overrides here. A pay entity with an http(s) jumpUrl is opened in
 * the browser. When the activity resumes, it either shows ThirdResultDialog or reports success at
 * once, depending on the needPayResult extra.
 */
package com.tormelin.pay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.tormelin.R
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.common.ToastHelper
import com.tormelin.frame.Utils
import com.tormelin.frame.activity.DarkModeAvailable
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.pay.PayUtils
import com.ralmetix.app.PayActivity
import com.ralmetix.app.PayOrderUserInfoManager
import com.ralmetix.protocol.ProtocolData
import com.ralmetix.protocol.pay.OrderCreateRequestInfo
import com.ralmetix.protocol.pay.ThirdOrderCreateRequestInfo
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.UUID

class ThirdPayActivity : PayActivity() {

    companion object {
        @JvmField
        var active = false

        private var lastPayTime = 0L

        const val jumpH5UrlExtra = "jumpH5Url"
        const val needPayResultExtra = "needPayResult"
        const val dayModeExtra = "dayMode"
        const val thirdPayIdExtra = "thirdPayId"
        const val thirdNameExtra = "thirdName"
        const val originMoneyExtra = "pay_origin_money"
        const val currentMoneyExtra = "pay_current_money"
        const val googleItemIdExtra = "google_item_id"

        const val browserRequestCode = 100001

        fun finishHostActivity(
            activityRef: WeakReference<ThirdPayActivity>,
            fragment: BaseDialogFragment
        ) {
            activityRef.get()?.finish()
        }

        fun start(
            activity: Activity?,
            thirdName: String? = "",
            money: String? = "",      //支付的钱
            itemId: String? = "",//itemId
            coupon: Long? = 0,        //使用的优惠券
            shopItem: String? = "",
            id: Int? = 0,             //商品ID
            customData: String? = "",
            paySource: String? = "",  //支付来源
            thirdPayParaJson: String? = "", //第三方支付的通道、商品id参数
            jumpH5Url: String? = "",
            orderCreateJson: String? = "", //创建订单请求json
            orderPayCode: Int?,
            googleItemId: String?,
            originMoney: Float? = 0f,
            currentMoney: Float? = 0f,
        ) {
            if (Utils.isActivityDestroyed(activity)) {
                return
            }
            if (TextUtils.isEmpty(thirdPayParaJson)) {
                //不合法的第三方支付参数
                return
            }
            val thirdPayId = try {
                // Both a missing PayChanelId key (optInt default) and malformed JSON (caught
                // below) end as -1, so a single check rejects them; for example {"PayChanelId":5}
                // gives 5.
                JSONObject(thirdPayParaJson).optInt("PayChanelId", -1)
            } catch (e: Throwable) {
                -1
            }
            if (thirdPayId == -1) {
                //不合法的第三方支付参数
                return
            }

            // ignore repeated launches within one second
            if (System.currentTimeMillis() - lastPayTime < 1000) return
            // Stamped only after validation passes, so rejected calls do not open a new window:
            // launches at 0 ms and 999 ms keep only the first, and one at 1000 ms goes through.
            lastPayTime = System.currentTimeMillis()

            val intent = Intent(activity, ThirdPayActivity::class.java)
            intent.putExtra(currentMoneyExtra, currentMoney ?: 0f)
            intent.putExtra(originMoneyExtra, originMoney ?: 0f)
            intent.putExtra(googleItemIdExtra, googleItemId ?: "")
            intent.putExtra("KEY_COUPON", coupon ?: 0L)
            intent.putExtra("KEY_SHOP_ITEM", shopItem ?: "")
            intent.putExtra("KEY_MONEY", money ?: "")
            intent.putExtra("KEY_ID", id ?: 0)
            intent.putExtra("KEY_ITEM_ID", itemId ?: "")
            intent.putExtra("paysource", paySource ?: "")
            intent.putExtra("customdata", customData ?: "")
            val uuid = UUID.randomUUID().toString()
            intent.putExtra("uuid", uuid)
            intent.putExtra("thirdPayParaJson", thirdPayParaJson)
            intent.putExtra(thirdNameExtra, thirdName ?: "")
            intent.putExtra(thirdPayIdExtra, thirdPayId)
            // Callers that do not implement DarkModeAvailable default to day mode.
            intent.putExtra(dayModeExtra, (activity as? DarkModeAvailable)?.isDayMode() ?: true)
            // Only this combination enables the result dialog; every other caller is told of
            // success as soon as the activity resumes.
            if (activity is TextViewerActivity && PayUtils.getPaySuccessListener() != null) {
                intent.putExtra(needPayResultExtra, true)
            }
            intent.putExtra(jumpH5UrlExtra, jumpH5Url ?: "")
            intent.putExtra("order_create_json", orderCreateJson)
            // Null is stored as -1, so newOrderCreateRequestInfo reads -1 rather than its own
            // default of 0 for any launch made through start.
            intent.putExtra("order_pay_code", orderPayCode ?: -1)
            // The result set by setResult in this activity or its dialog reaches the caller's
            // onActivityResult with this request code.
            activity?.startActivityForResult(intent, 99)
        }
    }

    private val mPayId by lazy {
        intent.getIntExtra(thirdPayIdExtra, -1)
    }

    private val mDayMode by lazy {
        intent.getBooleanExtra(dayModeExtra, true)
    }

    private val mNeedPop by lazy {
        intent.getBooleanExtra(needPayResultExtra, false)
    }

    var sListener: PayUtils.PaySuccessListener? = null

    private fun exitWithFailure() {
        hideWaiting()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exits before the shared listener is taken, so a failed user check leaves the registered
        // listener in place for the caller.
        if (PayOrderUserInfoManager.getInstance().userId <= 0) {
            ToastHelper.showToast(R.string.ipay_param_error)
            finish()
            return
        }

        val jumpH5Url = intent.getStringExtra(jumpH5UrlExtra)

        // The listener is moved into this instance and cleared globally, so later pay flows cannot
        // fire it; onDestroy drops the reference.
        sListener = PayUtils.getPaySuccessListener()
        PayUtils.clearPaySuccessListener()
        active = true
        // A preset H5 URL skips order creation entirely and goes straight to the browser.
        if (!jumpH5Url.isNullOrEmpty()) {
            openBrowser(jumpH5Url)
        } else {
            createOrder()
        }
    }

    override fun onDestroy() {
        active = false
        sListener = null
        super.onDestroy()
    }

    override fun onResumeFromPause() {
        super.onResumeFromPause()
        // Runs on every resume from pause, which includes coming back from the browser opened in
        // onCreate or onPayEntityReceived.
        if (mNeedPop) {
            showResultDialog()
        } else {
            // 直接认为支付成功
            sListener?.onSuccess()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showResultDialog() {
        val activityRef = WeakReference(this)
        val dialog = ThirdResultDialog().apply {
            dismissListener2 = BaseDialogFragment.OnDismissListener {
                finishHostActivity(activityRef, it)
            }
            dayMode = this@ThirdPayActivity.mDayMode
            successListener = this@ThirdPayActivity.sListener
        }
        BaseDialogFragment.showFragment(
            supportFragmentManager,
            dialog,
            ThirdResultDialog.resultTag
        )
    }

    override fun getChannelId(): Int {
        return -1
    }

    override fun getPayId(): Int {
        return mPayId
    }

    override fun getPayType(): Int {
        return mPayId
    }

    override fun getChannelName(): String {
        val thirdName = intent.getStringExtra(thirdNameExtra)
        // A missing extra yields an empty name instead of null.
        return if (thirdName == null) "" else thirdName
    }

    override fun newOrderCreateRequestInfo(): OrderCreateRequestInfo {
        // Each value comes from extras written by start; a missing Google item id stays null.
        val payCode = intent.getIntExtra("order_pay_code", 0)

        val itemId = intent.getStringExtra(googleItemIdExtra)

        val originPrice = intent.getFloatExtra(originMoneyExtra, 0f)

        val price = intent.getFloatExtra(currentMoneyExtra, 0f)

        return ThirdOrderCreateRequestInfo(payCode, itemId, originPrice, price)
    }

    override fun onPayEntityReceived(entity: ProtocolData.PayEntity?) {
        if (entity != null) {
            val jumpUrl = entity.jumpUrl
            // The prefix check accepts both http and https; a null entity, an empty URL or any
            // other scheme falls through to the failure toast.
            if (!jumpUrl.isNullOrEmpty() && jumpUrl.startsWith("http")) {
                openEntityUrl(entity)
                return
            }
        }
        ToastHelper.showToast(R.string.ipay_pay_failed)
        exitWithFailure()
    }

    private fun openH5Url(url: String) {
        openBrowser(url)
    }

    private fun openEntityUrl(entity: ProtocolData.PayEntity) {
        openBrowser(entity.jumpUrl)
    }

    private fun openBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)  //Url 就是你要打开的网址
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Any exception, for example no app able to handle the URL, finishes the activity
            // without a result, so the caller receives the default canceled result.
            startActivityForResult(intent, browserRequestCode)
        } catch (e: Throwable) {
            exitWithFailure()
        }
    }

}
