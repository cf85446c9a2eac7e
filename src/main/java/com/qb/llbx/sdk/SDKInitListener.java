/*
 * Receives the outcome of QBSDK.init: success, or failure with a reason.
 */
package com.qb.llbx.sdk;

public interface SDKInitListener {
    void initSuccessed();

    void initFailured(String msg);
}
