// Stand-in for CardStackView (com.yuyakaido.android.cardstackview): which swipes are allowed.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual,
    None
}
