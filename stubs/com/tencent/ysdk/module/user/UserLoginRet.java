package com.tencent.ysdk.module.user;

/**
 * Stand-in for the game SDK's login record: the platform and open id of the signed-in user, empty
 * when nobody is signed in.
 */
public class UserLoginRet {
    public int platform;
    public String open_id = "";
}
