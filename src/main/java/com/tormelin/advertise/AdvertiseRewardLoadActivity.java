/*
 * A one-shot activity that registers itself with RewardAdvertiseWareHouse if that holds no
 * activity yet, then finishes at once.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class AdvertiseRewardLoadActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AdvertiseRewardLoadActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed so this also works when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity already held is not replaced, and this one still finishes either way.
        if (RewardAdvertiseWareHouse.getInstance().activity == null) {
            RewardAdvertiseWareHouse.instance.activity = this;
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


}
