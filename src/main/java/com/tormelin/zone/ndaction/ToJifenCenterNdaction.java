/*
 * Handles "tojifencenter" by starting WelfareActivity for a result with REQUEST_CODE, and
 * buildActionUrl produces matching action URLs. Unlike the NdAction-based actions here, it extends
 * NdAction2 and passes no super argument. Nothing is launched when no activity is available.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.welfare.WelfareActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开积分中心页面, 可携带参数"scrollToTasks=1"
 */
public class ToJifenCenterNdaction extends NdAction2 {

    /**
     * Not final, so it can be reassigned. execute passes this field's current value to
     * startActivityForResult.
     */
    public static int REQUEST_CODE = 10000;

    public static final String SCROLL_TO_TASKS_KEY = "scrollToTasks";

    @Override
    public int execute(WebView view, Entity entity, NdActionHandler nextAction) {
        Activity activity = getActivity();

        if (activity != null) {
            Intent intent = createIntent(entity, WelfareActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
        return 0;
    }


    /**
     * ndaction:tojifencenter(intent_flag=67108864&scrollToTasks=1&request_code=10000)
     * @param requestCode => 代理onActivityResult的request code，不需要可忽略
     * @return 返回跳转到积分页面这个Action的url
     */

    public static String buildActionUrl(int requestCode, boolean scrollToTasks, boolean isClearTask, long num) {
        // For example, arguments (10000, true, true, …) give intent_flag set to
        // FLAG_ACTIVITY_CLEAR_TOP, scrollToTasks=1 and request_code=10000, in HashMap order. A
        // request code of 0 or below is left out.
        Map<String, String> ps = new HashMap<>();
        if (isClearTask) {
            ps.put("intent_flag", String.valueOf(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        ps.put(SCROLL_TO_TASKS_KEY, String.valueOf(scrollToTasks ? 1 : 0));
        if (requestCode > 0) {
            ps.put("request_code", String.valueOf(requestCode));
        }
        return Builder.build("tojifencenter", ps);
    }

    @Override
    public String getActionName() {
        return "tojifencenter";
    }

}
