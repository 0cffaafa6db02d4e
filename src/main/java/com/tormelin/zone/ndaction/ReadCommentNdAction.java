/*
 * Delivers the pull_tag of a readcomment action to a listener: the instance's listener if one is
 * set, otherwise the current activity through reflection on OnReadCommentListener.onByteReading.
 * Entities without a parseable pull_tag are ignored, and the action returns 0 in every case.
 */
package com.tormelin.zone.ndaction;

import com.tormelin.mainutil.mutil.MathUtils;

import java.lang.reflect.Method;

public class ReadCommentNdAction extends NdAction {

	public OnReadCommentListener listener;
	
	public ReadCommentNdAction() {
		super(0);
	}
	
	@Override
	public String getActionName() {
		return "readcomment";
	}
	
	@Override
	public int executeWithoutView(Entity entity, NdActionHandler handler) {
		if (entity != null) {
			int pull_tag = MathUtils.parseInt(entity.getParameter("pull_tag"), -1);
			if (pull_tag != -1) {
				if(listener!=null) {
					listener.onByteReading(pull_tag, entity);
				} else {
					try {
						Method method = OnReadCommentListener.class.getMethod("onByteReading", int.class,Entity.class);
						// If the activity does not implement the interface, invoke throws; the
						// exception is caught and dropped below, so nothing happens.
						if(method!=null)method.invoke(getActivity(), pull_tag, entity);
					} catch (Exception e) {
						e.getMessage();
					}
				}
			}
		}
		return 0;
	}
	
	public static interface OnReadCommentListener {
		boolean onByteReading(int pullTag, Entity entity);
	}

	public void setListener(OnReadCommentListener listener) {
		this.listener = listener;
	}
}
