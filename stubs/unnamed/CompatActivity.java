// Stand-in for the support library's compat activity, the base of the app's screens: a plain
// Activity.
package unnamed;

import android.app.Activity;

public class CompatActivity extends Activity {
}
