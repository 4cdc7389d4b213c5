/*
 * A stored record of a user's id, avatar and name. updataImUserInfo looks the row up by userid. An
 * existing row is overwritten only when some field differs; otherwise the record is saved as new.
 * Each successful update or save dispatches MESSAGE_IM_USERINFO_CHANGE with the stored object.
 * equals and hashCode both compare all three fields.
 */
package com.iflytek.dapian.app.domain.im;

import com.iflytek.dapian.app.annotation.ClassTag;
import com.iflytek.dapian.app.annotation.FieldBinding;
import com.iflytek.dapian.app.annotation.ViewInject;
import com.iflytek.dapian.app.im.event.EventDispatcher;
import com.iflytek.dapian.app.utils.DbHelper;

import java.io.Serializable;

/**
 *头像的文件
 */
@ClassTag(label = "imUserInfo")
public class ImUserInfo implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Class.hashCode is an identity hash, so this event id is fixed only within one run of the
	 * process.
	 */
	public static final int MESSAGE_IM_USERINFO_CHANGE = ImUserInfo.class.hashCode();
	
	@FieldBinding(required=false)
	public Integer userid;
	
	@ViewInject
	public String avatar;
	
	@ViewInject
	public String userName;
	
	public ImUserInfo(){
		
	}
	
	public ImUserInfo(Integer userid,String avatar,String userName){
		this.userid = userid;
		this.avatar = avatar;
		this.userName = userName;
	}
	
	public static void updataImUserInfo(ImUserInfo imUserInfo){
		ImUserInfo impl = null;
		// The argument must not be null, since its userid is read here.
		impl = DbHelper.db.findById(ImUserInfo.class, imUserInfo.userid);
		if(impl != null ){
			// The found row has the same userid, so this in effect detects a changed avatar or
			// name. An identical record causes no write and no event.
			if(!impl.equals(imUserInfo)){//对比头像信息是否相等
				boolean suss;
				impl.avatar = imUserInfo.avatar;
				impl.userName = imUserInfo.userName;
				suss = DbHelper.db.update(impl);
				if(suss){
					EventDispatcher.getInstance().dispatch(MESSAGE_IM_USERINFO_CHANGE, impl);
				}
			}
		}else{
			boolean suss = DbHelper.db.save(imUserInfo);
			if(suss){
				EventDispatcher.getInstance().dispatch(MESSAGE_IM_USERINFO_CHANGE,imUserInfo);
			}
		}
		
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ImUserInfo other = (ImUserInfo) obj;
		if (avatar == null) {
			if (other.avatar != null)
				return false;
		} else if (!avatar.equals(other.avatar))
			return false;
		if (userName == null) {
			if (other.userName != null)
				return false;
		} else if (!userName.equals(other.userName))
			return false;
		if (userid == null) {
			if (other.userid != null)
				return false;
		} else if (!userid.equals(other.userid))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((avatar == null) ? 0 : avatar.hashCode());
		result = prime * result
				+ ((userName == null) ? 0 : userName.hashCode());
		result = prime * result + ((userid == null) ? 0 : userid.hashCode());
		return result;
	}
	
}
