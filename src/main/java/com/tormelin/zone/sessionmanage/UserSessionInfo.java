package com.tormelin.zone.sessionmanage;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The signed-in user's account and session (T_UserSessionInfo), keyed by uid.
 */
@Entity(tableName = "T_UserSessionInfo")
public class UserSessionInfo {

	public String password;
	public boolean autoLogin;
	public boolean remember;
	public boolean login;
	public String lastLoginTime;
	public String nickName;
	public int flag;
	public int sex;
	public int money;
	public int giftMoney;
	public String payUrl;
	public String userId;
	@PrimaryKey
	public long uid;
	public String userHeadImg;
	@ColumnInfo(name = "viplv")
	public int vipLevel;
	public int acc;
	@ColumnInfo(name = "eMail")
	public String email;
	@ColumnInfo(name = "explv")
	public int expLevel;
	public String phone;
	public int moneyMethod;
	public boolean isVip;
	@ColumnInfo(name = "headframeurl")
	public String headFrameUrl;
	public String facebook;
	public String introduce;
	public boolean hasSignCard;
	public int loginNum;
	public boolean isNewBatchBuy;

	/** When the row was last written, in HistoryDao.DATE_FORMAT; not stored. */
	@Ignore
	public String updateTime;

	public void setId(long id) {
		this.uid = id;
	}
}
