/*
 * VIP page data: user status, avatar frame, head image, nickname, expiry text, a benefit list and
 * product items. read fills them in declaration order and uses VipPageItemVo for each item.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.ArrayList;

public class VipPageVo implements NetReader.Readable {
    //用户等级
    public int status;
    //头像挂件图片路径
    public String avatarFrame;
    //vip 头像图片路径
    public String userHeadImg;
    //用户昵称
    public String nickName;
    //过期时间相关描述
    public String text;
    //VIP权益
    public ArrayList<VipBenefitsDto> benefits;
    public ArrayList<VipPageItemVo> items;

    public void read(NetReader r) {
        status = r.readInt(); avatarFrame = r.readString(); userHeadImg = r.readString();
        nickName = r.readString(); text = r.readString(); benefits = r.readList(VipBenefitsDto::new);
        items = r.readList(VipPageItemVo::new);
    }
}
