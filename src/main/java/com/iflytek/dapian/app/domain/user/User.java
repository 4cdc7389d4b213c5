package com.iflytek.dapian.app.domain.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.interfaces.NotConfuseInter;
import com.iflytek.dapian.app.utils.JsonUtils;
import com.iflytek.dapian.app.utils.StringChecks;

/**
 * User:负责User的参数定义，以及对User的参数的相关操作
 */
@ClassTag(label = "user")
public class User implements NotConfuseInter {

  /**
   * Sex codes are strings stored raw in mSex. getSexFormat and setSex convert between these codes
   * and the Chinese labels. Compare codes with equals, never ==.
   */
  public static final String SEX_MALE = "1"; // 男性

  public static final String SEX_FEMALE = "2"; // 女性

  public static final String SEX_SECRET = "0"; // 保密

  public static final String SEX_UNKNOWN = "3"; // 未知

  public static final String ID = "userId";

  public static final String DATA = "data";

  @FieldBinding
  private Integer _id;

  private boolean isOrderedTraffic;

  /**
   * 该用户是否被关注
   */
  private int mFollowRelation;

  /**
   * 用户ID
   */
  @ViewInject
  private Integer userId;

  /**
   * 用户名
   */
  private String userName;

  /**
   * 用户密码
   */
  private String passWord;

  /**
   * 用户昵称
   */
  private String nickname;

  /**
   * 用户性别
   */
  private String mSex;

  /**
   * 用户生日
   */
  private String mBirthday;

  /**
   * 省份
   */
  private String province;

  /**
   * 城市
   */
  private String city;

  /**
   * 地址
   */
  private String address;

  /**
   * 小头像
   */
  private String avatar;

  /**
   * 大头像
   */
  private String bigavatar;

  /**
   * 当前用户是否已登录
   */
  private boolean isLogin;

  /**
   * 用户签名
   */
  private String mIntroduction;

  /**
   * 会员标记
   */
  private int mIsVip;

  private String freePhotoURL;

  private String freeResourceUrl;

  private String freeWebUrl;

  /**
   * 设置是否为会员
   * 
   * @param isVip：true：是会员；false：不是会员
   */
  public void setIsVip(boolean isVip) {
    // This boolean is separate from the int mIsVip behind setIsVip(int) and getIsVip. Setting one
    // never changes the other.
    this.isVip = isVip;
  }

  /**
   * 是否为会员
   */
  private boolean isVip;

  /**
   * 获取是否为会员
   * 
   * @return：true：是会员；false：不是会员
   */
  public boolean getisVip() {
    return isVip;
  }

  public String getfreePhotoURL() {
    return freePhotoURL;
  }

  public void setfreePhotoURL(String freePhotoURL) {
    this.freePhotoURL = freePhotoURL;
  }

  public String getfreeResourceUrl() {
    return freeResourceUrl;
  }

  public void setfreeResourceUrl(String freeResourceUrl) {
    this.freeResourceUrl = freeResourceUrl;
  }

  public String getfreeWebUrl() {
    return freeWebUrl;
  }

  public void setfreeWebUrl(String freeWebUrl) {
    this.freeWebUrl = freeWebUrl;
  }

  /**
   * 会员价格
   */
  private int vipPrice;

  /**
   * 流量包价格
   */
  private int trafficPrice;

  private String ucid;

  /**
   * 离线登录用户基本信息实体
   */
  @JSONField(serialize = false)
  @ViewInject(viewName = DATA)
  public String jsonData;

  /**
   * @return the userId
   */
  public int getUserId() {
    // userId is an Integer, so calling this before the id is set throws NullPointerException when
    // it unboxes to int.
    return userId;
  }

  /**
   * @param userId the userId to set
   */
  public void setUserId(int userId) {
    this.userId = userId;
  }

  /**
   * @return the userName
   */
  public String getUserName() {
    return userName;
  }

  /**
   * @param userName the userName to set
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * @return the passWord
   */
  public String getPassWord() {
    return passWord;
  }

  /**
   * @param passWord the passWord to set
   */
  public void setPassWord(String passWord) {
    this.passWord = passWord;
  }

  /**
   * @return the nickname
   */
  public String getNickname() {
    return nickname;
  }

  /**
   * @param nickname the nickname to set
   */
  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  /**
   * @return the sex
   */
  @JSONField(serialize = false)
  public String getSexFormat() {
    // Any other value, including null and SEX_UNKNOWN, yields "未知".
    if (SEX_MALE.equals(mSex)) {
      return "男";
    } else if (SEX_FEMALE.equals(mSex)) {
      return "女";
    } else if (SEX_SECRET.equals(mSex)) {
      return "保密";
    } else {
      return "未知";
    }
  }
  
  /**
   * Inverse of getSexFormat. A label other than the four leaves mSex unchanged rather than
   * clearing it, so null or an empty string is a no-op.
   */
  public void setSex(String sex) {
    if ("男".equals(sex)) {
      setSexOri(SEX_MALE);
    } else if ("女".equals(sex)) {
      setSexOri(SEX_FEMALE);
    } else if ("保密".equals(sex)) {
      setSexOri(SEX_SECRET);
    } else if ("未知".equals(sex)) {
      setSexOri(SEX_UNKNOWN);
    }
  }

  /**
   * @param sex the sex to set
   */
  public void setSexOri(String sex) {
    mSex = sex;
  }

  @JSONField(name = "mSex")
  public String getmSex() {
    return mSex;
  }

  @JSONField(name = "mSex")
  public void setmSex(String mSex) {
    this.mSex = mSex;
  }

  /**
   * @return the mBirthday
   */
  @JSONField(name = "mBirthday")
  public String getmBirthday() {
    return mBirthday;
  }

  /**
   * @param birthday the mBirthday to set
   */
  @JSONField(name = "mBirthday")
  public void setmBirthday(String birthday) {
    mBirthday = birthday;
  }

  /**
   * @return the province
   */
  public String getProvince() {
    return province;
  }

  /**
   * @param province the province to set
   */
  public void setProvince(String province) {
    this.province = province;
  }

  /**
   * @return the city
   */
  public String getCity() {
    return city;
  }

  /**
   * @param city the city to set
   */
  public void setCity(String city) {
    this.city = city;
  }

  /**
   * @return the avatar
   */
  public String getAvatar() {
    return avatar;
  }

  /**
   * @param avatar the avatar to set
   */
  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getBigAvatar() {
    return bigavatar;
  }

  public void setBigAvatar(String bigavatar) {
    this.bigavatar = bigavatar;
  }

  /**
   * @return the note name
   */
  public String getNoteName() {
    return mNoteName;
  }

  /**
   * @param name the note name to set
   */
  public void setNoteName(String name) {
    mNoteName = name;
  }

  /**
   * @return the address
   */
  public String getAddress() {
    return address;
  }

  /**
   * @param address the address to set
   */
  public void setAddress(String address) {
    this.address = address;
  }

  /**
   * 用户自定义类型标记,0 普通 1 活动用户
   */
  private Integer userType = USER_TYPE_NORMAL;

  /**
   * user type normal
   */
  public static final int USER_TYPE_NORMAL = 0;

  /**
   * user type activity
   */
  public static final int USER_TYPE_ACTIVITY = 1;

  /**
   * mail account
   */
  public static final int MAIL_ACCOUNT = 1;

  /**
   * the account type is phone number
   */
  public static final int PHONE_ACCOUNT = 2;

  /**
   * the account type is QQ
   */
  public static final int QQ_ACCOUNT = 3;

  /**
   * the account type is Sina Weibo
   */
  public static final int SINA_WEIBO_ACCOUNT = 4;

  /**
   * the account type is Weixin
   */
  public static final int WEIXIN_ACCOUNT = 5;

  private String mMailNumber;

  private String mPhoneNumber;

  /**
   * current account type
   */
  private int mAccountType = -1;

  /**
   * normal user account
   */
  public static final int NORMAL_ACCOUNT = 0;

  private String mNoteName;

  private String mUserHashId;

  /**
   * set userType
   * @param userType
   */
  public void setUserType(int userType) {
    // Any int is accepted. Only 1 (USER_TYPE_ACTIVITY) makes isActivityUser return true.
    this.userType = userType;
  }

  /**
   * @param email the mail number to set
   */
  @JSONField(name = "mMailNumber")
  public void setmMailNumber(String email) {
    mMailNumber = email;
  }

  @JSONField(name = "mMailNumber")
  public String getmMailNumber() {
    return mMailNumber;
  }

  @JSONField(name = "mPhoneNumber")
  public void setmPhoneNumber(String num) {
    mPhoneNumber = num;
  }

  @JSONField(name = "mPhoneNumber")
  public String getmPhoneNumber() {
    return mPhoneNumber;
  }

  /**
   * @return the userType
   */
  public int getUserType() {
    return userType;
  }

  /**
   * @param json
   */
  public static User build(String json) {
    return JsonUtils.parseJson(json, User.class);
  }

  /**
   * is activity user
   */
  public boolean isActivityUser() {
    // userType starts as USER_TYPE_NORMAL. The field can refer to that constant before its
    // declaration because it is a compile-time constant.
    return userType == 1 ? true : false;
  }

  /**
   * define the ucid information
   */
  public void setUcid(String ucid) {
    this.ucid = ucid;
  }

  /**
   * get ucid information
   */
  public String getUcid() {
    return ucid;
  }

  /**
   * is mail account
   */
  public boolean isMailAccount() {
    // True only when userName is non-blank and exactly equals the stored mail number. If
    // mMailNumber is null, the result is false.
    return StringChecks.isNotBlank(userName) && userName.equals(mMailNumber);
  }

  /**
   * is phone Account
   */
  public boolean isPhoneAccount() {
    // Same rule as isMailAccount, matched against mPhoneNumber.
    return StringChecks.isNotBlank(userName) && userName.equals(mPhoneNumber);
  }

  /**
   * 定义账号类型,mail qq id etc.
   * @param type
   */
  @JSONField(name = "mAccountType")
  public void setmAccountType(int type) {
    mAccountType = type;
  }

  /**
   * Returns -1 until set. That value matches none of the account-type constants 0 to 5, so it
   * marks an unset type.
   */
  @JSONField(name = "mAccountType")
  public int getmAccountType() {
    return mAccountType;
  }

  /**
   * @return the mIntroduction
   */
  @JSONField(name = "mIntroduction")
  public String getmIntroduction() {
    return mIntroduction;
  }

  /**
   * @param introduction the mIntroduction to set
   */
  @JSONField(name = "mIntroduction")
  public void setmIntroduction(String introduction) {
    mIntroduction = introduction;
  }

  /**
   * 复制User信息
   * @param user
   * @param current
   */
  public static void copyUserProperty(User user, User current) {
    // Copies four fields from user into current. A null on either side is a silent no-op. Sex is
    // copied as the raw code through setSexOri, so the label mapping in setSex never runs.
    if (user != null && current != null) {
      current.setSexOri(user.getSexOri());
      current.setNickname(user.getNickname());
      current.setmBirthday(user.getmBirthday());
      current.setmIntroduction(user.getmIntroduction());
    }
  }

  /**
   * get sex
   */
  public String getSexOri() {
    return mSex;
  }

  /**
   * 判断用户是否修改过信息
   * @param user
   * @param current
   */
  public static boolean hasUserPropertyChanged(User user, User current) {
    // A null on either side counts as unchanged. Each comparison calls equals on user's value, so
    // user's nickname, sex, birthday, address and introduction must be non-null. A null in current
    // counts as changed.
    if (user == null || current == null) {
      return false;
    } else {
      // 判断是否修改过信息
      boolean equals =
          user.getNickname().equals(current.getNickname())
              && user.getSexOri().equals(current.getSexOri())
              && user.getmBirthday().equals(current.getmBirthday())
              && user.getAddress().equals(current.getAddress())
              && user.getmIntroduction().equals(current.getmIntroduction());
      return equals ? false : true;
    }
  }

  /**
   * @return the isLogin
   */
  public boolean isLogin() {
    return isLogin;
  }

  /**
   * @param isLogin the isLogin to set
   */
  public void setLogin(boolean isLogin) {
    this.isLogin = isLogin;
  }

  @JSONField(name = "mUserHashId")
  public String getmUserHashId() {
    return mUserHashId;
  }

  @JSONField(name = "mUserHashId")
  public void setmUserHashId(String mUserHashId) {
    this.mUserHashId = mUserHashId;
  }

  /**
   * Ignores the jsonData field. The string comes from JSON.toJSON applied to this object, and it is
   * rebuilt on every call.
   */
  public String getJsonData() {
    return JSON.toJSON(this).toString();

  }

  public int getTrafficPrice() {
    return trafficPrice;
  }

  public void setTrafficPrice(int trafficPrice) {
    this.trafficPrice = trafficPrice;
  }

  public int getvipPrice() {
    return vipPrice;
  }

  public void setvipPrice(int vipPrice) {
    this.vipPrice = vipPrice;
  }

  public boolean getIsOrderedTraffic() {
    return isOrderedTraffic;
  }

  public void setIsOrderedTraffic(boolean isOrderedTraffic) {
    this.isOrderedTraffic = isOrderedTraffic;
  }

  public int getFollowRelation() {
    return mFollowRelation;
  }

  public void setFollowRelation(int followRelation) {
    this.mFollowRelation = followRelation;
  }

  private String mLoginTime;

  public String getLoginTime() {
    return mLoginTime;
  }

  public void setLoginTime(String loginTime) {
    this.mLoginTime = loginTime;
  }

  private String mLocationUpdatedTime;

  public String getLocationUpdatedTime() {
    return mLocationUpdatedTime;
  }

  public void setLocationUpdatedTime(String locationUpdatedTime) {
    this.mLocationUpdatedTime = locationUpdatedTime;
  }

  public String getDistance() {
    return mDistance;
  }

  public void setDistance(String distance) {
    this.mDistance = distance;
  }

  private String mDistance;

  /**
   * 会员等级图标
   */
  private String levellogo;

  public void setLevellogo(String levellogo) {
    this.levellogo = levellogo;
  }

  public String getLevellogo() {
    return levellogo;
  }

  /**
   * 会员等级名称
   */
  private String levelname;

  public void setLevelname(String levelname) {
    this.levelname = levelname;
  }

  public String getLevelname() {
    return levelname;
  }

  /**
   * Reads the int mIsVip, not the boolean returned by getisVip.
   */
  public int getIsVip() {
    return mIsVip;
  }

  public void setIsVip(int isVip) {
    this.mIsVip = isVip;
  }

}
