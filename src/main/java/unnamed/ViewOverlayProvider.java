/*
 * Lets callers add drawables to an overlay and remove them from it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

interface ViewOverlayProvider {
    void add(Drawable drawable);

    void remove(Drawable drawable);
}
