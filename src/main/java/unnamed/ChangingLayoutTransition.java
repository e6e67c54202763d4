/*
 * A LayoutTransition whose isChangingLayout always answers true.
 */
package unnamed;

import android.animation.LayoutTransition;

final class ChangingLayoutTransition extends LayoutTransition {
    @Override
    public final boolean isChangingLayout() {
        return true;
    }
}
