package com.tormelin.advertise;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A loaded banner or native ad, shown inside a container view.
 */
public abstract class AdvertiseViewResult extends AdvertiseResult {

    public abstract void show(ViewGroup parent, Bundle extras, NormalAdvertiseListener<AdvertiseViewResult> listener);
}
