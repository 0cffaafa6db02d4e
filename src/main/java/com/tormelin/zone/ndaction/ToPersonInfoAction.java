/*
 * Handles "topersoninfo" by opening PersonActivity with the userid and source parameters. When
 * userid is empty it falls back to the signed-in user's id, or to an empty string when there is no
 * session. Only null attributes return -1.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.mvp.personal.PersonActivity;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;

/**
 * 打开个人信息详情<br/>
 * ndaction:topersoninfo(userid=123456)<br/>
 * userid:用户id,为空时取当前登录用户<br/>
 * source:来源
 * 
 */
public class ToPersonInfoAction extends NdAction
{

    public ToPersonInfoAction()
    {
        super(0);
    }

    @Override
    public String getActionName()
    {
        return "topersoninfo";
    }

    @Override
    public int execute(WebView webview, Entity attrs,
            NdActionHandler mDestActionHandler)
    {
        if (attrs == null)
            return -1;
        
        String user_id = "";
        user_id = attrs.getParameter("userid");
        String fromParam = attrs.getParameter("source");
        // For example, with no userid and a session for user 42, user_id becomes "42"; with no
        // session it becomes "".
        if(StringUtil.isEmpty(user_id)) 
        {
            UserSessionInfo info = SessionManage.sessionInfo;
            user_id = (info==null?"":(info.getUserId()+""));
        }

        // source may be null and is passed through unchanged.
        PersonActivity.start(getActivity(), user_id, fromParam);
        return 0;
    }

    @Override
    public int executeWithoutView(Entity attrs, NdActionHandler mDestActionHandler)
    {
        return execute(null,attrs,mDestActionHandler);
    }

}
