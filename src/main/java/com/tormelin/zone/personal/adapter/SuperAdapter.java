package com.tormelin.zone.personal.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the personal-center list adapters.
 */
public abstract class SuperAdapter extends BaseAdapter {
}
