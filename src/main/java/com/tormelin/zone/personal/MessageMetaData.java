package com.tormelin.zone.personal;

import com.tormelin.db.entity.MessageInfo;

import java.io.Serializable;

/**
 * Private messages of the message center.
 */
public class MessageMetaData {

	/**
	 * One stored message with its parsed content (msgTrans); passed between pages as an extra.
	 */
	public static class Entry extends MessageInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public MsgTransform msgTrans;
	}
}
