/*
 * Handles "topaymentdetail". With a signed-in session it opens the personal payment detail entry
 * through MetaDetailHelper and passes the action attributes along. Without a session it opens
 * SwitchAccountActivity instead. It always returns 0, and null attributes are not rejected.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

/**
 * 跳转到我的充值记录页面.
 */
public class ToPaymentDetailNdAction extends NdAction {

    public ToPaymentDetailNdAction() {
        super(0);
    }

    @Override
    public String getActionName() {
        return "topaymentdetail";
    }

    @Override
    public int execute(WebView webview, Entity attrs, NdActionHandler arg) {
        if (SessionManage.hasSession()) {
            // The payment meta selects which personal data entry toMetaDeatil opens.
            MetaDetailHelper.Entry entry = MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.payment);
            MetaDetailHelper.toMetaDeatil(getActivity(), entry, null, attrs);
        } else {
            Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
            getActivity().startActivity(intent);
        }
        return 0;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler nexthandler) {
        return execute(null,attrs,nexthandler);
    }


}
