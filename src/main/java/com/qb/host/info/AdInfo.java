package com.qb.host.info;

/**
 * One ad's information, as delivered by AdInfoListen.
 */
public class AdInfo {
}
