package com.chuanqu.common;

import com.chuanqu.common.data.IUserInfo;

/**
 * Result of a login; success carries the logged-in user.
 */
public interface LoginCallback {

    /**
     * XSdk copies the id and token into the game's user, while the name only reaches the raw JSON.
     */
    void onSuccess(IUserInfo userInfo);

    void onFaild(int code, String message);
}
