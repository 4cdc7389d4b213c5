/*
 * Holds one user's profile in memory: identity (id, _id), credentials (token, password), profile
 * text and social counters. Each JSON-mapped accessor carries a fastjson @JSONField name that
 * fixes its JSON key, so the keys can differ from the Java names. Identity is decided by id alone:
 * equals compares hash codes, and hashCode returns id. toString produces JSON with the credential
 * fields stripped out.
 */
package com.iflytek.dapian.app.domain.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;

/**
 * UserInfo:负责用户信息的存取，并且是用户信息在本地内存中的对象
 */

@ClassTag(label = "userinfo")
public class UserInfo {

	@FieldBinding
	private Integer _id;

	@ViewInject
    private Integer id;
	
	private int age;
	private String friendStatus;
	private int accountType;


	/**
	 * A raw JSON string stored and returned as is; no method here fills it from the other fields
	 * or parses it into them.
	 */
	@ViewInject
	private String json;

	/**
	 * Held in memory with plain accessors but left out of the toString output by the filter below.
	 */
	private String token;

	private String city;

	private String email;

	private long fansNum;

	private long followNum;

	private long tagNum;

	private long followMVNum;

	private long mvNum;

	private String gender;

	private String birthday;

	private String phone;

	private String nickname;

	private String poster;

	private String signature;
	
	private String password;

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * 要实现equals方法，hashCode必须也要实现，容器之类hashCode非常重要，直接返回id
	 */
	@Override
	public boolean equals(Object obj) {
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals a plain UserInfo, even with the same id.
		if (obj == null || getClass() != obj.getClass())
			return false;

		final UserInfo other = (UserInfo) obj;
		// Because hashCode returns id, this compares the two ids, so ids 42 and 42 are equal
		// whatever the other fields hold.
		return other.hashCode() == hashCode();
	}

	@Override
	public int hashCode() {
		// Auto-unboxing id throws NullPointerException when id is null, so id must be set before
		// the object is hashed or compared, and it must not change while the object sits in a
		// HashSet or HashMap.
		return id;
	}

	// 用户的Token
	public String getToken() {
		return token;
	}

	// 用户的Token
	public void setToken(String token) {
		this.token = token;
	}

	@JSONField(name = "id")
	public Integer getId() {
		return this.id;
	}

	@JSONField(name = "id")
	public void setId(Integer id) {
		this.id = id;
	}

	@JSONField(name = "nickname")
	public String getNickName() {
		return this.nickname;
	}

	@JSONField(name = "nickname")
	public void setNickName(String val) {
		this.nickname = val;
	}

	@JSONField(name = "age")
	public int getAge() {
		return this.age;
	}

	@JSONField(name = "age")
	public void setAge(int val) {
		this.age = val;
	}

	@JSONField(name = "signature")
	public String getSignature() {
		return this.signature;
	}

	@JSONField(name = "signature")
	public void setSignature(String val) {
		this.signature = val;
	}

	/**
	 * The avatar accessors read and write the poster field and use the JSON key "poster", so the
	 * property name differs from the key.
	 */
	@JSONField(name = "poster")
	public String getAvatar() {
		return this.poster;
	}

	@JSONField(name = "poster")
	public void setAvatar(String val) {
		this.poster = val;
	}

	@JSONField(name = "password")
	public String getPassword() {
		return this.password;
	}

	@JSONField(name = "password")
	public void setPassword(String val) {
		this.password = val;
	}

	@JSONField(name = "phone")
	public String getPhone() {
		return this.phone;
	}

	@JSONField(name = "phone")
	public void setPhone(String val) {
		this.phone = val;
	}

	@JSONField(name = "birthday")
	public void setBirthday(String val) {
		this.birthday = val;
	}

	@JSONField(name = "birthday")
	public String getBirthday() {
		return this.birthday;
	}

	@JSONField(name = "gender")
	public void setGender(String val) {
		this.gender = val;
	}

	@JSONField(name = "gender")
	public String getGender() {
		return this.gender;
	}

	@JSONField(name = "city")
	public void setCity(String val) {
		this.city = val;
	}

	@JSONField(name = "city")
	public String getCity() {
		return this.city;
	}

	@JSONField(name = "email")
	public void setEmail(String val) {
		this.email = val;
	}

	@JSONField(name = "email")
	public String getEmail() {
		return this.email;
	}

	/**
	 * The annotation fixes the key as "fansNum" no matter how the lowercase setter name would
	 * otherwise map to a property; the counters below follow the same pattern.
	 */
	@JSONField(name = "fansNum")
	public void setfansNum(long val) {
		this.fansNum = val;
	}

	@JSONField(name = "fansNum")
	public long getfansNum() {
		return this.fansNum;
	}

	@JSONField(name = "followNum")
	public void setfollowNum(long val) {
		this.followNum = val;
	}

	@JSONField(name = "followNum")
	public long getfollowNum() {
		return this.followNum;
	}

	@JSONField(name = "tagNum")
	public void settagNum(long val) {
		this.tagNum = val;
	}

	@JSONField(name = "tagNum")
	public long gettagNum() {
		return this.tagNum;
	}

	@JSONField(name = "followMVNum")
	public void setfollowMVNum(long val) {
		this.followMVNum = val;
	}

	@JSONField(name = "followMVNum")
	public long getfollowMVNum() {
		return this.followMVNum;
	}

	@JSONField(name = "mvNum")
	public void setmvNum(long val) {
		this.mvNum = val;
	}

	@JSONField(name = "mvNum")
	public long getmvNum() {
		return this.mvNum;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getfriendStatus() {
		return friendStatus;
	}

	public void setfriendStatus(String friendStatus) {
		this.friendStatus = friendStatus;
	}

	@Override
	public String toString() {
		// Serializes through fastjson with a PropertyFilter that is asked once per property and
		// drops any property it rejects, so the output can be logged without the password or
		// token.
		return JSON.toJSONString(this, new PropertyFilter() {
			public boolean apply(Object object, String name, Object value) {
				// The names checked are the serialized names, so renaming the "password" key in
				// @JSONField would let that value through.
				return !"password".equals(name) && !"token".equals(name);
			}
		});
	}

}
