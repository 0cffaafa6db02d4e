// Stand-in for CardStackView (com.yuyakaido.android.cardstackview): where the cards under the top
// one peek out; None stacks them in place.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None
}
