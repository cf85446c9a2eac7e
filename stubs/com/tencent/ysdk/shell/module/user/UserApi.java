package com.tencent.ysdk.shell.module.user;

import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Stand-in for the game SDK's user module (a sign-in service): it keeps the login record, whose
 * fields the game sets when a user signs in.
 */
public class UserApi {

    private static final UserApi INSTANCE = new UserApi();
    private final UserLoginRet loginRecord = new UserLoginRet();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    public UserLoginRet getLoginRecord() {
        return loginRecord;
    }
}
