/*
 * Posts status-bar notifications with vibration through static methods, using the activity
 * instance the constructor stores as their context. Each call builds a pending intent that reopens
 * this activity. The notification manager and a single shared builder are created on the first
 * call of any method. Title and text are then set and the notification is posted under a fixed id.
 * A constructor must run before any static call, because every method dereferences m_instance.
 */
package org.talnedex.sanddriver.FIAKRVTSDriver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.qtproject.qt5.android.bindings.QtActivity;

public class NotificationClient extends QtActivity
{
    /**
     * The manager and builder are created together on first use and shared by all three notify
     * methods, so builder settings made on that first call carry over to every later notification.
     */
    private static NotificationManager m_notificationManager;
    private static Notification.Builder m_builder;
    private static NotificationClient m_instance;
    private static Intent intent;
    private static PendingIntent contentIntent;

    public NotificationClient()
    {
        m_instance = this;
    }

    public static void notify(String str)
    {
        intent = new Intent(m_instance, NotificationClient.class);
        // With request code 0 and FLAG_UPDATE_CURRENT, every call maps to the same pending intent,
        // but the builder only receives it on the call that creates the builder.
        contentIntent = PendingIntent.getActivity(m_instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (m_notificationManager == null)
        {
            m_notificationManager = (NotificationManager) m_instance.getSystemService(Context.NOTIFICATION_SERVICE);
            m_builder = new Notification.Builder(m_instance);
            m_builder.setSmallIcon(R.drawable.icon);
            m_builder.setContentIntent(contentIntent);
            m_builder.setAutoCancel(true);
        }
        // The builder is shared, so the title is set on every call
        m_builder.setContentTitle("FIAKR - уведомление о новых предложенных заказах ");
        m_builder.setContentText(str);
 		// Id 0 makes each new-order notification replace the previous one instead of stacking.
 		m_notificationManager.notify(0, m_builder.build());
        vibrate(3000);
    }

    public static void notifyFixedOrderDriver(String str)
    {
        intent = new Intent(m_instance, NotificationClient.class);
        contentIntent = PendingIntent.getActivity(m_instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (m_notificationManager == null)
        {
            m_notificationManager = (NotificationManager) m_instance.getSystemService(Context.NOTIFICATION_SERVICE);
            m_builder = new Notification.Builder(m_instance);
            m_builder.setSmallIcon(R.drawable.icon);
            // Default vibration reaches the shared builder only if this method or
            // notifyDriverOrderExecute is the first notify call; after notify creates the builder,
            // it is never set.
            m_builder.setDefaults(Notification.DEFAULT_VIBRATE);
            m_builder.setContentIntent(contentIntent);
            m_builder.setAutoCancel(true);
        }
        m_builder.setContentTitle("FIAKR - уведомление о закреплении за заказом ");
        m_builder.setContentText(str);
        // Id 1 is shared with notifyDriverOrderExecute, so either kind of notification replaces
        // the other.
        m_notificationManager.notify(1, m_builder.build());
        vibrate(5000);
    }

    public static void notifyDriverOrderExecute(String str)
    {
        intent = new Intent(m_instance, NotificationClient.class);
        contentIntent = PendingIntent.getActivity(m_instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (m_notificationManager == null)
        {
            m_notificationManager = (NotificationManager) m_instance.getSystemService(Context.NOTIFICATION_SERVICE);
            m_builder = new Notification.Builder(m_instance);
            m_builder.setSmallIcon(R.drawable.icon);
            m_builder.setDefaults(Notification.DEFAULT_VIBRATE);
            m_builder.setContentIntent(contentIntent);
            m_builder.setAutoCancel(true);
        }
        m_builder.setContentTitle("FIAKR - уведомление о закреплении за заказом ");
        m_builder.setContentText(str);
        m_notificationManager.notify(1, m_builder.build());
        vibrate(3000);
    }

    /**
     * The duration is in milliseconds, so the callers' 3000 and 5000 vibrate for three and five
     * seconds.
     */
    static void vibrate(int milliseconds) {
        Vibrator v =  (Vibrator) m_instance.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }
}
