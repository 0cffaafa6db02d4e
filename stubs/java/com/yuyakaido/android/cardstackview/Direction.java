// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves: the
// direction of a swipe.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.List;

public enum Direction {
    Left,
    Right;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
