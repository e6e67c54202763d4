// Stand-in for the support library's local broadcast manager: broadcasts kept inside this app,
// sent through the platform with the package set to the app's own.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class fm {

    private static fm instance;
    private final Context context;

    private fm(Context context) {
        this.context = context;
    }

    public static synchronized fm a(Context context) {
        if (instance == null) {
            instance = new fm(context.getApplicationContext());
        }
        return instance;
    }

    public void a(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
