/*
 * Callback that receives a list of ad info objects at once.
 */
package com.qb.host.listen;

import com.qb.host.info.AdInfo;

import java.util.ArrayList;

public interface AdInfoListen {
    /**
     * 结果回调
     */
    void onResult(ArrayList<AdInfo> adInfos);
}
