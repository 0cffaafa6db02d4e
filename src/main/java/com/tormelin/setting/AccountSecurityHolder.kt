/*
 * Binds the account security content and routes taps on its two rows. initView makes the holder
 * the click listener for the delete-account row and the device row. bindData2 shows the device row
 * only when the session allows it. onClick throttles taps and dispatches them: delete goes to the
 * activity's callback, and the device row opens DeviceActivity directly.
 */
package com.tormelin.setting

import android.app.Activity
import android.view.View

import com.tormelin.R
import com.tormelin.databinding.ActAccountSecurityContentLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.mainutil.tutil.Utils
import com.tormelin.mvp.devices.DeviceActivity
import com.tormelin.utilfile.view.setVisible
import com.tormelin.zone.sessionmanage.SessionManage

class AccountSecurityHolder(
    asyncViewStub: AsyncViewStub,
    val viewCallBack: AccountSecurityActivity.ViewCallBack
) : AsyncViewStubHolder<Void>(asyncViewStub), View.OnClickListener {

    /**
     * Stays null until initView binds it, so bindData2 does nothing if it runs earlier.
     */
    private var binding: ActAccountSecurityContentLayoutBinding? = null

    override fun initView(view: View) {
        binding = ActAccountSecurityContentLayoutBinding.bind(view)
        binding?.run {
            deleteAccountParentGroup.setOnClickListener(this@AccountSecurityHolder)
            myDeviceParentGroup.setOnClickListener(this@AccountSecurityHolder)
        }
    }

    override fun bindData2(view: View?, data: Void?) {
        this.binding?.run {
            myDeviceParentGroup?.run {
                // Comparing with true hides the row when sessionInfo or showDevice is null.
                val show = SessionManage.sessionInfo?.showDevice == true
                this.setVisible(show)
            }
        }
    }

    // The content needs no data, so it is always shown
    override fun isDataValid(data: Void?): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        v ?: return
        // A second tap on the same id within 500 ms is dropped, so the dialog or screen opens only
        // once.
        if (!Utils.isClickAllowed(v.id, 500)) {
            return
        }
        when (v.id) {
            // 注销账号
            R.id.delete_account_parent_group -> {
                viewCallBack.onDeleteAccountClick()
            }
            // 设备管理
            R.id.my_device_parent_group -> {
                // A context that is not an Activity passes null to start.
                DeviceActivity.start(v.context as? Activity)
            }
        }
    }
}
