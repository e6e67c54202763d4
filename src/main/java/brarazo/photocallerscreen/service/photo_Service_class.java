/*
 * Notification listener that keeps the latest posted notification in a static field and sends a
 * local "Msg" broadcast carrying its package name. photo_Incoming_Service passes this component to
 * getActiveSessions.
 */
package brarazo.photocallerscreen.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

@TargetApi(18)
public class photo_Service_class extends NotificationListenerService
{
    Context context;
    /**
     * Overwritten on every post, so it holds only the most recent notification.
     */
    static StatusBarNotification lastNotification;

    @Override
    public StatusBarNotification[] getActiveNotifications()
    {
        return super.getActiveNotifications();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set here because onNotificationPosted needs it for LocalBroadcastManager.
        context = getApplicationContext();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn)
    {
        super.onNotificationPosted(sbn);

        try
        {
            lastNotification = sbn;
            String packageName = sbn.getPackageName();
            Intent i = new Intent("Msg");
            i.putExtra("package",packageName);
            // A local broadcast reaches only receivers inside this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn)
    {
        super.onNotificationRemoved(sbn);
    }
}
