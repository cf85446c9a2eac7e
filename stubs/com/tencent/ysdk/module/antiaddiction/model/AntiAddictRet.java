package com.tencent.ysdk.module.antiaddiction.model;

/**
 * Stand-in for the game SDK's anti-addiction instruction: its type (1 tip, 2 sign out, 3 web
 * pop-up), whether it is modal, and its title, text and address.
 */
public class AntiAddictRet {
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
