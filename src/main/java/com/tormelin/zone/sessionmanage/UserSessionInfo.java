/*
 * Holds one user's account and session as a Room entity: the fields without @Ignore are columns of
 * T_UserSessionInfo with uid as primary key, and the @Ignore ones live only in memory. A login
 * fills it through UserSessionInfoHelper, LoginAction clears the password, and UserSessionInfoDao
 * stores it with login set. The getters and setters read and change single fields, and
 * refreshUserInfo writes the current values back.
 */
package com.tormelin.zone.sessionmanage;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.tormelin.db.AppDBHelper;
import com.tormelin.db.dao.UserSessionInfoQueries;

/**
 * The signed-in user's account and session (T_UserSessionInfo), keyed by uid. The fields marked
 * @Ignore come with the login and user info replies and are not stored.
 */
@Entity(tableName = "T_UserSessionInfo")
public class UserSessionInfo {

	/**
	 * Stored with the row; LoginAction sets it to null before saving, so a session it saved has no
	 * password.
	 */
	public String password;
	public boolean autoLogin;
	public boolean remember;
	/**
	 * Marks the signed-in row; UserSessionInfoDao.save sets it true on the new session and false
	 * on a stored one with another uid.
	 */
	public boolean login;
	public String lastLoginTime;
	public String nickName;
	public int flag;
	public int sex;
	public int money;
	public int giftMoney;
	public String payUrl;
	public String userId;
	/**
	 * Row key, set by setId or from the login reply's userId, which also fills userId as text.
	 */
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
	@ColumnInfo(name = "facebook")
	public String facebookOpenId;
	public String introduce;
	public boolean hasSignCard;
	public int loginNum;
	public boolean isNewBatchBuy;

	/** When the row was last written, in HistoryDao.DATE_FORMAT. */
	@Ignore
	public String updateTime;
	/**
	 * These fields and updateTime are not columns, so Room leaves them at their defaults on a
	 * session loaded from the table.
	 */
	@Ignore
	public String account;
	@Ignore
	public String userName;
	@Ignore
	public String token;
	@Ignore
	public String sessionId;
	@Ignore
	public String sessionKey;
	/**
	 * More query for logging in again with the session key.
	 */
	@Ignore
	public String loginParam;
	@Ignore
	public int accountType;
	@Ignore
	public int loginType;
	@Ignore
	public int loginMode;
	@Ignore
	public boolean isGuest;
	@Ignore
	public boolean autoAccount;
	@Ignore
	public boolean signed;
	@Ignore
	public boolean showDevice;
	@Ignore
	public boolean scrollToTop;
	@Ignore
	public int validDeviceCount;
	@Ignore
	public String realMobile;
	@Ignore
	public String bindMobile;
	@Ignore
	public int emailBindState;
	@Ignore
	public int vipType;
	@Ignore
	public int vipExtra;
	@Ignore
	public int vipScore;
	@Ignore
	public String vipIcon;
	@Ignore
	public String vipUrl;
	@Ignore
	public String vipTitle;
	@Ignore
	public String expImg;
	@Ignore
	public String infoUrl;
	@Ignore
	public String birthday;
	@Ignore
	public String province;
	@Ignore
	public String city;
	@Ignore
	public String country;
	@Ignore
	public boolean realNameChecked;
	@Ignore
	public boolean verified;
	@Ignore
	public String extraInfo;
	@Ignore
	public String channelId;
	@Ignore
	public String googleOpenId;
	@Ignore
	public String lineOpenId;
	@Ignore
	public String twitterOpenId;
	@Ignore
	public String signature;
	@Ignore
	public String faceImgName;
	@Ignore
	public String faceImgUrl;
	@Ignore
	public String faceImgExt;

	public void setId(long id) {
		this.uid = id;
	}

	public long getUid() {
		return uid;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccount() {
		return account;
	}

	public int getAccountType() {
		return accountType;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Reads and writes the sex column.
	 */
	public int getGender() {
		return sex;
	}

	public void setGender(int gender) {
		this.sex = gender;
	}

	public String getHeadUrl() {
		return userHeadImg;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getGiftMoney() {
		return giftMoney;
	}

	public void setGiftMoney(int giftMoney) {
		this.giftMoney = giftMoney;
	}

	public String getEmail() {
		return email;
	}

	public int getEmailBindState() {
		return emailBindState;
	}

	public String getBindMobile() {
		return bindMobile;
	}

	/**
	 * False for a null or empty bindMobile.
	 */
	public boolean isBindMobile() {
		return bindMobile != null && !bindMobile.isEmpty();
	}

	public boolean isAutoAccount() {
		return autoAccount;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public int getVipScore() {
		return vipScore;
	}

	public String getVipUrl() {
		return vipUrl;
	}

	public String getVipTitle() {
		return vipTitle;
	}

	public int getExpLevel() {
		return expLevel;
	}

	public String getExpImg() {
		return expImg;
	}

	/**
	 * Ignored, so it is set only on objects filled from a reply, not on loaded rows;
	 * SessionUrlHelper falls back to NO_SESSION_URL when it is null or empty.
	 */
	public String getInfoUrl() {
		return infoUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getIntroduce() {
		return introduce;
	}

	public boolean isRealNameChecked() {
		return realNameChecked;
	}

	public boolean isVerified() {
		return verified;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getSignature() {
		return signature;
	}

	public String getFaceImgName() {
		return faceImgName;
	}

	public void setFaceImgName(String faceImgName) {
		this.faceImgName = faceImgName;
	}

	public String getFaceImgUrl() {
		return faceImgUrl;
	}

	public void setFaceImgUrl(String faceImgUrl) {
		this.faceImgUrl = faceImgUrl;
	}

	public String getFaceImgExt() {
		return faceImgExt;
	}

	public void setFaceImgExt(String faceImgExt) {
		this.faceImgExt = faceImgExt;
	}

	public boolean shouldScrollToTop() {
		return scrollToTop;
	}

	/** Stores the session's current values. */
	public void refreshUserInfo() {
		// Passes this whole object, ignored fields included, to
		// UserSessionInfoQueries.updateSessions with the app database's session dao; only the
		// column fields can be kept.
		UserSessionInfoQueries.updateSessions(AppDBHelper.getAppDatabase().getUserSessionInfoDao(), this);
	}
}
