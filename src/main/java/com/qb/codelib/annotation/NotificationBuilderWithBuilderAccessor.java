/*
 * A contract for objects exposing a Notification.Builder and a built Notification.
 */
package com.qb.codelib.annotation;

import android.app.Notification;

public interface NotificationBuilderWithBuilderAccessor {
    Notification.Builder getBuilder();
    Notification build();
}
