/*
 * Contract for an object that a host broadcast receiver hands received broadcasts to.
 */
package com.qb.host.proxy;

import android.content.Context;
import android.content.Intent;

public interface IBroadcastReceiverProxy {
    void onReceive(Context context, Intent intent);
}
