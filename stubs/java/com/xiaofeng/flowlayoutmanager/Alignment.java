// Stand-in for FlowLayoutManager (com.xiaofeng.flowlayoutmanager), which no registry serves: how
// a line's items sit across the width.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT,
    CENTER
}
