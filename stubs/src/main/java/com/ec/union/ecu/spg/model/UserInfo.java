// Stand-in for the channel SDK's signed-in user.
package com.ec.union.ecu.spg.model;

public class UserInfo {
	private final String userId;
	private final String userName;

	public UserInfo(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		return "UserInfo{userId=" + userId + ", userName=" + userName + "}";
	}
}
