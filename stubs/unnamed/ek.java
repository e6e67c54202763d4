// Stand-in for the support library's permission check: the platform's answer for this process.
package unnamed;

import android.content.Context;
import android.os.Process;

public final class ek {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
