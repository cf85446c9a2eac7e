/*
 * Click callback that receives a Context along with the clicked view.
 */
package com.qb.host.listen;

import android.content.Context;
import android.view.View;

public interface ColumnOnclickListener{
    void onclick(View view, Context context);
}
