package com.chuanqu.common.data;

/**
 * A logged-in user: the id and name the server knows, and the channel's session token.
 */
public class IUserInfo {

    private final String userId;
    private final String userName;
    private final String userToken;

    /**
     * Values are stored as given with no null checks, so the getters can return null.
     */
    public IUserInfo(String userId, String userName, String userToken) {
        this.userId = userId;
        this.userName = userName;
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }

    @Override
    public String toString() {
        // All three fields are printed, the session token included.
        return "IUserInfo{userId='" + userId + "', userName='" + userName + "', userToken='" + userToken + "'}";
    }
}
