/*
 * Robolectric tests for several small parts. The three round classes are run on CipherState
 * objects whose int fields are read and written by reflection, to check that every bit position is
 * computed independently and that the byte arrays passed in are left untouched. ViewUtilsBase is
 * checked for its alpha, matrix and bounds handling, ViewUtilsApi22 for bounds, ViewOverlayApi18
 * for drawable callbacks, and ChangingLayoutTransition for what it reports.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.LayoutTransition;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brarazo.photocallerscreen.R;

@RunWith(RobolectricTestRunner.class)
public class UnnamedPartsTest {

    /**
     * Holds every int field CipherState declares, made accessible once, in whatever order
     * getDeclaredFields returns. words() and state() both index this same list, so position i of
     * any array always means the same field.
     */
    private static final List<Field> WORDS = new ArrayList<>();

    static {
        for (Field field : CipherState.class.getDeclaredFields()) {
            if (field.getType() == int.class) {
                field.setAccessible(true);
                WORDS.add(field);
            }
        }
    }

    private static int[] words(CipherState state) throws IllegalAccessException {
        int[] values = new int[WORDS.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = WORDS.get(i).getInt(state);
        }
        return values;
    }

    /**
     * Starts from a new CipherState and overwrites its int fields in WORDS order; values must not
     * be longer than WORDS.
     */
    private static CipherState state(int[] values) throws IllegalAccessException {
        CipherState state = new CipherState();
        for (int i = 0; i < values.length; i++) {
            WORDS.get(i).setInt(state, values[i]);
        }
        return state;
    }

    /**
     * Runs a single process call on a fresh state built from values and returns every int field
     * afterwards. The in and out arrays are passed through unchanged, so callers can pass null.
     */
    private static int[] run(Function<CipherState, BlockTransform> round, int[] values, byte[] in, byte[] out)
            throws IllegalAccessException {
        CipherState state = state(values);
        round.apply(state).process(in, out);
        return words(state);
    }

    @Test
    public void roundsComputeEachBitLaneOnItsOwnAndLeaveArraysAlone() throws IllegalAccessException {
        List<Function<CipherState, BlockTransform>> rounds = List.of(
                s -> new BitsliceRound(s, (byte) 0),
                s -> new BitslicedSboxRound(s, (byte) 0),
                s -> new RoundTransform(s, (byte) 0));
        // Seed 7 makes the random starting words the same on every run.
        Random random = new Random(7);
        int[] entry = new int[WORDS.size()];
        for (int i = 0; i < entry.length; i++) {
            entry[i] = random.nextInt();
        }
        for (Function<CipherState, BlockTransform> round : rounds) {
            byte[] in = {1, 2, 3};
            byte[] out = {4, 5};
            int[] result = run(round, entry, in, out);
            assertArrayEquals(new byte[]{1, 2, 3}, in);
            assertArrayEquals(new byte[]{4, 5}, out);
            // Requires each round to change at least one word, so a round that does nothing cannot
            // pass the lane checks.
            assertFalse(java.util.Arrays.equals(entry, result));
            // For lanes 0, 13 and 31, each word is spread to all ones (-1) or all zeros according
            // to its bit in that lane. If entry[i] has bit 13 set, spread[i] is -1. Running the
            // round on the spread words must give -1 exactly where the full result has a 1 in that
            // lane. This holds only if no operation carries or shifts bits between lanes. Using
            // >>> lets lane 31, the sign bit, read as 1.
            for (int lane : new int[]{0, 13, 31}) {
                int[] spread = new int[entry.length];
                for (int i = 0; i < entry.length; i++) {
                    spread[i] = (entry[i] >>> lane & 1) == 1 ? -1 : 0;
                }
                // Null arrays check that the round reads and writes only the state's words and
                // never the block arrays.
                int[] laneResult = run(round, spread, null, null);
                for (int i = 0; i < entry.length; i++) {
                    int expected = (result[i] >>> lane & 1) == 1 ? -1 : 0;
                    assertEquals(WORDS.get(i).getName() + " lane " + lane, expected, laneResult[i]);
                }
            }
        }
    }

    @Test
    public void bitsliceRoundNeverAssignsItsInputWords() throws Exception {
        CipherState state = new CipherState();
        Random random = new Random(11);
        for (Field field : WORDS) {
            field.setInt(state, random.nextInt());
        }
        // getDeclaredField throws NoSuchFieldException if one of these names is missing, which
        // fails the test rather than skipping the field.
        String[] inputs = {"al", "p", "N", "ci", "bE", "bC", "l", "P"};
        int[] before = new int[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            before[i] = CipherState.class.getDeclaredField(inputs[i]).getInt(state);
        }
        new BitsliceRound(state, (byte) 0).process(null, null);
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(inputs[i], before[i], CipherState.class.getDeclaredField(inputs[i]).getInt(state));
        }
    }

    @Test
    public void transitionAlphaScalesSavedAlpha() {
        ViewUtilsBase utils = new ViewUtilsBase();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0.5f);
        // The second save at 0.9 must not replace the first. Setting transition alpha 0.4 then
        // gives 0.5 × 0.4 = 0.2, while getTransitionAlpha still reports 0.4.
        utils.saveNonTransitionAlpha(view);
        view.setAlpha(0.9f);
        utils.saveNonTransitionAlpha(view);
        utils.setTransitionAlpha(view, 0.4f);
        assertEquals(0.2f, view.getAlpha(), 1e-6f);
        assertEquals(0.4f, utils.getTransitionAlpha(view), 1e-6f);

        // Clearing while the view is INVISIBLE keeps the saved alpha tag; clearing only takes
        // effect once the view is VISIBLE.
        view.setVisibility(View.INVISIBLE);
        utils.clearNonTransitionAlpha(view);
        assertNotNull(view.getTag(R.id.transition_alpha));
        view.setVisibility(View.VISIBLE);
        utils.clearNonTransitionAlpha(view);
        assertNull(view.getTag(R.id.transition_alpha));
        // With no saved alpha left, the transition alpha 0.4 becomes the view's alpha as is.
        utils.setTransitionAlpha(view, 0.4f);
        assertEquals(0.4f, view.getAlpha(), 1e-6f);
    }

    @Test
    public void matrixToGlobalAndBackToLocal() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        parent.addView(child);
        parent.layout(0, 0, 200, 200);
        child.layout(10, 20, 60, 80);
        parent.scrollTo(3, 4);
        // The point (5,5) is scaled in x from pivot 0, shifted by the child's position (10,20),
        // and shifted back by the parent's scroll (3,4). That gives x = 5 × 2 + 10 − 3 = 17 and y
        // = 5 + 20 − 4 = 21.
        child.setScaleX(2f);
        child.setPivotX(0f);
        child.setPivotY(0f);
        ViewUtilsBase utils = new ViewUtilsBase();

        Matrix matrix = new Matrix();
        utils.transformMatrixToGlobal(child, matrix);
        float[] point = {5, 5};
        matrix.mapPoints(point);
        assertArrayEquals(new float[]{10 - 3 + 10, 20 - 4 + 5}, point, 1e-4f);

        // Applying the local transform to the global matrix must cancel it exactly, leaving the
        // identity.
        utils.transformMatrixToLocal(child, matrix);
        assertTrue(matrix.isIdentity());
    }

    @Test
    public void setLeftTopRightBottomDirectAndReflective() {
        // Each implementation must leave the view with exactly the bounds passed in.
        for (ViewUtilsBase utils : new ViewUtilsBase[]{new ViewUtilsBase(), new ViewUtilsApi22()}) {
            View view = new View(RuntimeEnvironment.getApplication());
            utils.setLeftTopRightBottom(view, 1, 2, 30, 40);
            assertArrayEquals(new int[]{1, 2, 30, 40},
                    new int[]{view.getLeft(), view.getTop(), view.getRight(), view.getBottom()});
        }
    }

    @Test
    public void overlayAddsAndRemovesDrawable() {
        FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
        ColorDrawable drawable = new ColorDrawable();
        ViewOverlayApi18 overlay = new ViewOverlayApi18(view);
        // Adding the drawable to the overlay sets its callback, and removing it clears the
        // callback to null.
        overlay.add(drawable);
        assertNotNull(drawable.getCallback());
        overlay.remove(drawable);
        assertNull(drawable.getCallback());
    }

    @Test
    public void changingLayoutTransitionAlwaysReportsChanging() {
        // A fresh LayoutTransition reports no change in progress, while ChangingLayoutTransition
        // reports true even though nothing is being laid out.
        assertFalse(new LayoutTransition().isChangingLayout());
        assertTrue(new ChangingLayoutTransition().isChangingLayout());
    }
}
