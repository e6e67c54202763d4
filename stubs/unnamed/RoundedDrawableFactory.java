// Stand-in for the support library's rounded bitmap drawable factory.
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedDrawableFactory {
    public static RoundedDrawable create(Resources resources, Bitmap bitmap) {
        return new RoundedDrawable(bitmap);
    }
}
