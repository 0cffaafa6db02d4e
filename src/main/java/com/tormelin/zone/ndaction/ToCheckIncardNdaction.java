/*
 * Deprecated variant of RequestPayNdAction for the tocheckincard action; its payment step hands
 * the bundle to PayHelper.toCheckIncard with false as its flag.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.pay.PayHelper;

@Deprecated
public class ToCheckIncardNdaction extends RequestPayNdAction
{

    @Override
    public void payWithBundle(Activity activity,Bundle bundle){
        PayHelper.toCheckIncard(activity, false, bundle);
    }
    @Override
    public String getActionName()
    {
        return "tocheckincard";
    }
}
