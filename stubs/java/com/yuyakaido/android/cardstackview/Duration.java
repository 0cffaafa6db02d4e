// Stand-in for CardStackView (com.yuyakaido.android.cardstackview): the length of a swipe animation.
package com.yuyakaido.android.cardstackview;

public enum Duration {
    Normal(200);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
