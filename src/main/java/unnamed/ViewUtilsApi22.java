package unnamed;

import android.util.Log;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the hidden {@link View} setLeftTopRightBottom method through reflection.
 */
final class ViewUtilsApi22 extends ViewUtilsApi21 {
    private static final String TAG = "ViewUtilsApi22";

    /**
     * Set after the first attempt whether or not the lookup succeeded, so the reflective lookup
     * runs at most once for all instances.
     */
    private static boolean methodFetched;
    private static Method setLeftTopRightBottomMethod;

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (!methodFetched) {
            try {
                setLeftTopRightBottomMethod = View.class.getDeclaredMethod("setLeftTopRightBottom",
                        int.class, int.class, int.class, int.class);
                setLeftTopRightBottomMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i(TAG, "Failed to retrieve setLeftTopRightBottom method", e);
            }
            methodFetched = true;
        }
        // When the lookup failed the method stays null, and this call does nothing to the view's
        // bounds.
        if (setLeftTopRightBottomMethod != null) {
            try {
                setLeftTopRightBottomMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                // An exception thrown inside the hidden method is rethrown unchecked, wrapping its
                // original cause, so callers see the real failure.
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
