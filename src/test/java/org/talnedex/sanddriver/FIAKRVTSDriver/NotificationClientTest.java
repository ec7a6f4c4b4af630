/*
 * Checks under Robolectric that the static calls of NotificationClient post notices and vibrate
 * the phone as expected. Before each test the class's static manager and builder fields are
 * cleared by reflection, and then Start.launch starts the app's launcher activity as the client.
 * Helpers read back the shadow notification manager and vibrator. The tests compare each notice's
 * title, text, icon, auto-cancel flag and tap target, and the vibration length in milliseconds.
 */
package org.talnedex.sanddriver.FIAKRVTSDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationClientTest
{
    private static final String NEW_ORDERS = "FIAKR - уведомление о новых предложенных заказах ";
    private static final String FIXED = "FIAKR - уведомление о закреплении за заказом ";

    private NotificationClient client;

    @Before
    public void launch() throws Exception
    {
        // Static state outlives each test's application.
        for (String name : new String[] {"m_notificationManager", "m_builder"})
        {
            // getDeclaredField throws NoSuchFieldException if either field is renamed, which fails
            // every test here.
            var field = NotificationClient.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null target is accepted only because both fields are static.
            field.set(null, null);
        }
        // The static calls in each test reach the system services through this freshly launched
        // activity.
        client = Start.launch();
    }

    private Notification shown(int id)
    {
        return shadowOf(client.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private long vibrated()
    {
        // The shadow vibrator reports the duration of the most recent vibration, so each test
        // checks only the last call.
        return shadowOf(client.getApplicationContext().getSystemService(Vibrator.class)).getMilliseconds();
    }

    private void assertNotice(int id, String title, String text)
    {
        Notification n = shown(id);
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
        // The icon must also resolve as a drawable in the app's resources, not only match the id.
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertNotNull(client.getDrawable(R.drawable.icon));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A tap on the notice must open NotificationClient itself.
        assertEquals(NotificationClient.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void launcherStartsNotificationClientForTheStaticMethods()
    {
        NotificationClient.notify("x");
        // The pending intent's saved context must be this exact activity, which shows that the
        // static calls use the launched instance.
        assertSame(client, shadowOf(shown(0).contentIntent).getSavedContext());
        NotificationClient.vibrate(700);
        assertEquals(700, vibrated());
    }

    @Test
    public void notifyPostsNewOrdersNoticeUnderId0()
    {
        NotificationClient.notify("order 12");
        assertNotice(0, NEW_ORDERS, "order 12");
        assertEquals(3000, vibrated());
    }

    @Test
    public void notifyFixedOrderDriverPostsUnderId1()
    {
        NotificationClient.notifyFixedOrderDriver("fixed 12");
        assertNotice(1, FIXED, "fixed 12");
        assertEquals(5000, vibrated());
    }

    @Test
    public void notifyDriverOrderExecutePostsUnderId1()
    {
        NotificationClient.notifyDriverOrderExecute("execute 12");
        assertNotice(1, FIXED, "execute 12");
        assertEquals(3000, vibrated());
    }

    @Test
    public void ids0And1StandSideBySideAndASecondId1NoticeReplacesTheFirst()
    {
        NotificationClient.notify("a");
        NotificationClient.notifyFixedOrderDriver("b");
        NotificationClient.notifyDriverOrderExecute("c");
        // The first id 1 notice ("b") is replaced in place, so only ids 0 and 1 remain active.
        assertEquals(2, client.getSystemService(NotificationManager.class).getActiveNotifications().length);
        assertNotice(0, NEW_ORDERS, "a");
        assertNotice(1, FIXED, "c");
    }
}
