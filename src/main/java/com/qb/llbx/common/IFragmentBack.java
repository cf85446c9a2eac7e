/*
 * Callback contract for handling a back-key action on a fragment.
 */
package com.qb.llbx.common;

/**
 * @description 返回键事务回调
 */
public interface IFragmentBack {
    void backFragment();
}
