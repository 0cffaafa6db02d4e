/*
 * Shared VIP resources: avatar frame, user head image, nickname, description and entry texts with
 * their actions, a VIP item, benefits and status. read fills the fields in declaration order.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.netreader.NetReader;
import java.util.ArrayList;

/**
 * vip相关公共资源，部分动态化
 */
public class UserBookStoreVipVo implements NetReader.Readable {
    public String avatarFrame;//vip图片链接
    public String userHeadImg;//用户头像图片下载地址
    public String nickName;//用户昵称
    public String desc;//用户已付费套餐时间
    public String descNdaction;
    public String text;//入口名称
    public String textNdaction;//用户不存在则跳转未付费页面
    public BookStoreVipItemVo vipItem;//vip入区单项item
    public ArrayList<VipBenefitsDto> benefits;//vip下方权益
    /**
     * The code compares nothing here, so any integer from the stream is stored, even one other
     * than 0, 1 or 2.
     */
    public int status;//订阅状态 0非会员 1会员 2会员到期

    public void read(NetReader r) {
        avatarFrame = r.readString(); userHeadImg = r.readString(); nickName = r.readString();
        desc = r.readString(); descNdaction = r.readString(); text = r.readString();
        textNdaction = r.readString(); vipItem = r.readObject(BookStoreVipItemVo::new);
        benefits = r.readList(VipBenefitsDto::new); status = r.readInt();
    }
}
