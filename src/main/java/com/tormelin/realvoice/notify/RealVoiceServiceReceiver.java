/*
 * Turns notification button broadcasts into playback commands on the IVoiceControl given at
 * construction. Button 3 stops playback and button 2 toggles play and pause.
 */
package com.tormelin.realvoice.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.realvoice.service.IVoiceControl;

public class RealVoiceServiceReceiver extends BroadcastReceiver {
    public static final String actionButtonClick = "com.reader.notifications.intent.action.ButtonClick";
    public static final String extraButtonId = "INTENT_BUTTONID_TAG";

    public static final int buttonStop = 3;// 定义按钮常量
    public static final int buttonPause = 2;

    public IVoiceControl voiceControl;

    public RealVoiceServiceReceiver(IVoiceControl voiceControl) {
        this.voiceControl = voiceControl;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra yields 0, which matches neither button, so such a broadcast has no
        // effect.
        int buttonId = intent.getIntExtra(extraButtonId, 0);// 哪个按钮被点击
        // 根据按钮ID进行相应操作，通知其把这个事件通知给服务
        if (action.equals(actionButtonClick)) {
            switch (buttonId) {
                case buttonStop: // 停止
                    voiceControl.stop();
                    break;
                case buttonPause: // 播放Notification中的暂停
                    voiceControl.togglePlay();
                    break;
                default:
                    break;
            }
        }
    }
}
