/*
 * Holds a tappable icon-and-text entry decoded from four strings, plus client-only drawing state
 * that read never touches.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import android.graphics.Bitmap;

public class BatteryCompartmentDto implements NetReader.Readable {
    // 点击跳转链接
    public String href;
    // 图片地址
    public String icon;
    // 文字描述
    public String text;
    // 用户行为数据
    public String sensorsData;

    /**
     * Transient and not decoded, so it is excluded from Java serialization and has to be loaded
     * separately from icon.
     */
    public transient Bitmap iconBitmap;
    public boolean hasDraw = false;
    public boolean fromOnline = false;

    public void read(NetReader r) {
        href = r.readString(); icon = r.readString(); text = r.readString(); sensorsData = r.readString();
    }
}
