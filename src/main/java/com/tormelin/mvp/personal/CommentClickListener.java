/*
 * Callback that receives the comment item a user tapped.
 */
package com.tormelin.mvp.personal;

import com.tormelin.netprotocol.ProtocolData;

public interface CommentClickListener {
    void onCommentClick(ProtocolData.Comment_Item comment);
}
