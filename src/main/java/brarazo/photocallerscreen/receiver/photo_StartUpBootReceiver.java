/*
 * Logs a received broadcast, labelled as a boot test, and asks the system to start
 * photo_PhonecallReceiver as a service: startForegroundService on API 26 and later, startService
 * on earlier versions.
 */
package brarazo.photocallerscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class photo_StartUpBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("BootTest : ", "\nOnBootReceiver - Received a broadcast!");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, photo_PhonecallReceiver.class));
        } else {
            context.startService(new Intent(context, photo_PhonecallReceiver.class));
        }
	}
}
