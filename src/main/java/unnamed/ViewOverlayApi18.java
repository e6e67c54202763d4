/*
 * Implements ViewOverlayProvider by forwarding each drawable added or removed to the view's own
 * ViewOverlay. The overlay is fetched once, at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

final class ViewOverlayApi18 implements ViewOverlayProvider {

    private final ViewOverlay overlay;

    ViewOverlayApi18(View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }

}
