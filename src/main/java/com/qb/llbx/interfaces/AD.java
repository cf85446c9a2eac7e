package com.qb.llbx.interfaces;

/**
 * @description 广告标准接口，所有广告需要继承此接口
 */

public interface AD {
	
}
