/*
 * Static slots for a reflected Field and a reflected Method, each with a flag recording whether
 * its lookup was tried, plus one shared LayoutTransition.
 */
package unnamed;

import android.animation.LayoutTransition;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class ReflectionCache {
    static boolean transitionFieldFetched;
    static Field transitionField;
    static boolean transitionMethodFetched;
    static Method transitionMethod;
    static LayoutTransition layoutTransition;
}
