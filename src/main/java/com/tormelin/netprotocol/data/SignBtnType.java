/*
 * Source-retained int codes for sign-in button states; the annotation is dropped after
 * compilation.
 */
package com.tormelin.netprotocol.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignBtnType {
    int FINISH = 0;
    int TO_SIGN = 1;
    int MAKE_UP = 2;
    /**
     * The codes are not in numeric order: EXTRA_REWARD (3) is declared after 4.
     */
    int BROWSE_THIRD_PAGE = 4;//ndAction为活动链接
    int EXTRA_REWARD = 3;
}
