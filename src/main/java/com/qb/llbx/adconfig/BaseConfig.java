package com.qb.llbx.adconfig;

/**
 * The media id and ad slot id that every ad configuration carries.
 */
public class BaseConfig {

    protected String appId;

    protected String adId;
}
