/*
 * Launches the app's launcher activity as a NotificationClient and replays static calls named in
 * the system property "calls". It then prints the active notices and the vibration time after each
 * call. The property takes the form "name:value|name:value", so -Dcalls="notify:order
 * 12|vibrate:700" runs notify("order 12") and then vibrate(700).
 */
package org.talnedex.sanddriver.FIAKRVTSDriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Vibrator;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the app, then makes each call of -Dcalls by name, as JNI does. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    static NotificationClient launch() throws Exception
    {
        var app = RuntimeEnvironment.getApplication();
        var launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        // setup() drives the activity through creation and resume. The cast throws
        // ClassCastException if the launcher activity is not a NotificationClient.
        return (NotificationClient) Robolectric.buildActivity(activity.asSubclass(Activity.class), launcher).setup().get();
    }

    @Test
    public void run() throws Exception
    {
        NotificationClient client = launch();
        // An unset "calls" property makes getProperty return null, and split then throws
        // NullPointerException.
        for (String call : System.getProperty("calls").split("\\|"))
        {
            // The limit of 2 keeps any later colons inside the value, as in "notify:a:b".
            String[] nameValue = call.split(":", 2);
            for (Method m : NotificationClient.class.getDeclaredMethods())
                if (m.getName().equals(nameValue[0]) && m.getParameterCount() == 1)
                {
                    m.setAccessible(true);
                    // An int parameter gets the value parsed by Integer.valueOf, and any other
                    // parameter gets the raw string. A name that matches no one-parameter method
                    // is skipped silently but still printed.
                    m.invoke(null, m.getParameterTypes()[0] == int.class ? Integer.valueOf(nameValue[1]) : nameValue[1]);
                }
            System.out.println("> " + call);
            for (var shown : client.getSystemService(NotificationManager.class).getActiveNotifications())
            {
                Notification n = shown.getNotification();
                System.out.println("  notice " + shown.getId() + ": " + n.extras.get(Notification.EXTRA_TITLE) + "| "
                        + n.extras.get(Notification.EXTRA_TEXT) + " | a tap opens "
                        + shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName());
            }
            System.out.println("  vibrated " + shadowOf(client.getApplicationContext().getSystemService(Vibrator.class)).getMilliseconds() + " ms");
        }
    }
}
