package com.tormelin.mvp;

import android.os.Bundle;

/**
 * Presenter lifecycle, driven by the hosting activity or fragment.
 */
public interface IPresent {
    void onCreate(Bundle savedInstanceState);

    void onContentChanged();

    void onStart();

    void onDestroy();
}
