/*
 * Empty marker type for splash ad objects.
 */
package com.qb.llbx.interfaces;

public interface ISplashAd {}
