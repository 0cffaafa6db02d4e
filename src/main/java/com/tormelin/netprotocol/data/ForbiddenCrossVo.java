/*
 * Reads four nested objects in a fixed order: two buttons, a card and an ad.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;

public class ForbiddenCrossVo implements NetReader.Readable {
    public ForbiddenCrossBtnVo forbiddenCrossBtn, bottomLink;
    public ForbiddenCrossCardVo forbiddenCrossCard;
    public AdmobAdDto20018 forbiddenCrossAd;

    public void read(NetReader r) {
        forbiddenCrossBtn = r.readObject(ForbiddenCrossBtnVo::new);
        // bottomLink uses the same button layout as forbiddenCrossBtn and is read right after it.
        bottomLink = r.readObject(ForbiddenCrossBtnVo::new);
        forbiddenCrossCard = r.readObject(ForbiddenCrossCardVo::new);
        forbiddenCrossAd = r.readObject(AdmobAdDto20018::new);
    }
}
