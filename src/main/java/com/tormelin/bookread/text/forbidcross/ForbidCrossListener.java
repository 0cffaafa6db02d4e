package com.tormelin.bookread.text.forbidcross;

import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;

/** Clicks on the forbid-cross pay wall: its bottom button and its cards. */
public interface ForbidCrossListener {
    void onForbidCrossBtnClick(ForbiddenCrossBtnVo button);

    void onForbidCrossCardClick(ForbiddenCrossCardVo card);
}
