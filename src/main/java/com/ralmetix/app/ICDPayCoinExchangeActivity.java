/*
 * Pay screen for channel 999 that creates its order as soon as the parent onCreate has run.
 */
package com.ralmetix.app;

import android.os.Bundle;

public class ICDPayCoinExchangeActivity extends PayActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createOrder();
    }

    @Override
    public int getChannelId() {
        return 999;
    }
}
