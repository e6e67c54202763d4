// Stand-in for the support library's notification builder, handing on to
// android.app.Notification.Builder.
package unnamed;

import android.app.Notification;
import android.content.Context;

public final class fb {

    public static final class b {
        private final Notification.Builder builder;

        public b(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public b a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public b b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Notification b() {
            return builder.build();
        }
    }
}
