/*
 * Serializable contact record built either from a contact id alone or from a name and avatar, with
 * extra product details kept in a UserExtInfo that is created on first access.
 */
package com.weltalia.one.model.im;

import java.io.Serializable;

public class NimUserInfo implements Serializable {
	
	private String contactId;		//用户ID，必填
	private String name;			//用户昵称
	private String avatar;			//用户头像
	private UserExtInfo userExtInfo;


	public NimUserInfo(String contactId){

		this.contactId = contactId;
	}
	public String getAvatar() {
		return avatar;
	}

	public String getContactId() {
		return contactId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Creates and stores an empty UserExtInfo on the first call and returns that same object
	 * afterwards, so callers never get null and can set fields on the result directly.
	 */
	public UserExtInfo getUserExtInfo() {
		if (userExtInfo == null){
			userExtInfo = new UserExtInfo();
		}
		return userExtInfo;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserExtInfo(UserExtInfo userExtInfo) {
		this.userExtInfo = userExtInfo;
	}

	/**
	 * Leaves contactId null, so a record built this way has no id until setContactId is called.
	 */
	public NimUserInfo(String name, String avatar) {
		this.name = name;
		this.avatar = avatar;
	}
}
