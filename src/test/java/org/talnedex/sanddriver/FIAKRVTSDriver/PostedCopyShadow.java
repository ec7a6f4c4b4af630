package org.talnedex.sanddriver.FIAKRVTSDriver;

import android.app.Notification;
import android.app.NotificationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

/** A phone keeps a copy of each posted notice; Robolectric keeps the shared builder's object. */
@Implements(NotificationManager.class)
public class PostedCopyShadow extends ShadowNotificationManager
{
    @Implementation
    @Override
    protected void notify(String tag, int id, Notification notification)
    {
        super.notify(tag, id, notification.clone());
    }
}
