/*
 * Puts an optional confirmation step in front of readbyte handling. The entity is parsed again
 * with its action name rewritten to readbyte, and that copy is kept in a field so the dialog
 * callback can reach it later. When either enabling flag is set, a dialog is shown and the work
 * runs only from its second button. Otherwise the work runs at once. In both paths a set listener
 * receives the pull_tag and the entity directly, which skips the routing in the parent class.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.common.ActivityManager;
import com.tormelin.mainutil.mutil.MathUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.utils.dialog.DialogUtil;

/*******************************************************
 * readbyte18：满足条件时先弹窗确认，再按readbyte处理
 ******************************************************/
public class ReadByte18NdAction extends ReadBtyeNdAction{

	public Entity entity;
	
	/**
	 * Reset on each call. When the dialog is shown, the method returns before any button is
	 * pressed, so the caller gets the 0 from that reset.
	 */
	public int result;
	
	public String readByte18Url = "ndaction:readbyte18";
	
	public String readByteUrl = "ndaction:readbyte";
	
	@Override
	public String getActionName() {
		return "readbyte18";
	}
	
	@Override
	public int execute(WebView web, Entity entity, NdActionHandler handler) {
		return executeWithoutView(entity, handler);
	}
	
	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		result = 0;
		// Turns ndaction:readbyte18 text into ndaction:readbyte so the parent's parameter handling
		// sees an ordinary readbyte entity.
		this.entity = Entity.parse(entity.toString().replace(readByte18Url, readByteUrl), null);
		if(Utils.isShow18Enabled() || PackCompatConfig.isReadByte18Enabled) {
			Activity activity = getActivity();
			// Falls back to the top activity when none is attached to this action.
			if(activity == null) activity = ActivityManager.getInstance().getTopActivity();
			DialogUtil dialog = new DialogUtil(activity, R.string.hite_humoral, R.string.readbyte_18_tip, R.string.dialog_no, R.string.dialog_yes);
			dialog.listener = new DialogUtil.ClickListenerInterface() {
				
				@Override
				public void doButton2() {
					if(listener!=null) {
						int byteFrom = MathUtils.parseInt(ReadByte18NdAction.this.entity.getParameter("pull_tag"), -1);
						listener.onByteRead(byteFrom, ReadByte18NdAction.this.entity);
					} else {
						result = ReadByte18NdAction.super.executeWithoutView(ReadByte18NdAction.this.entity, handler);
					}
					// Runs only after the second button; the first button does nothing, so no
					// state changes when the user declines.
					Utils.clearIsShow18();
				}
				
				@Override
				public void doButton1() {
				}
			};
			// On a finishing or destroyed activity the dialog is skipped, and nothing runs.
			if(!(activity.isFinishing() || activity.isDestroyed())) dialog.show();
		} else {
			if(listener!=null) {
				int byteFrom = MathUtils.parseInt(this.entity.getParameter("pull_tag"), -1);
				listener.onByteRead(byteFrom, this.entity);
			} else {
				result = super.executeWithoutView(this.entity, handler);
			}
		}
		return result;
	}
}
