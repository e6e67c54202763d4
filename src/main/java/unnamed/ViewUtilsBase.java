package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import brarazo.photocallerscreen.R;

class ViewUtilsBase {

    /**
     * The transition alpha multiplies the saved non-transition alpha. For example, saved 0.5 and
     * transition 0.4 set 0.2.
     */
    public void setTransitionAlpha(View view, float alpha) {
        Float savedAlpha = (Float) view.getTag(R.id.transition_alpha);
        if (savedAlpha != null) {
            view.setAlpha(savedAlpha * alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public float getTransitionAlpha(View view) {
        Float savedAlpha = (Float) view.getTag(R.id.transition_alpha);
        if (savedAlpha != null) {
            // This reverses the multiplication: 0.2 / 0.5 gives back 0.4.
            return view.getAlpha() / savedAlpha;
        } else {
            return view.getAlpha();
        }
    }

    public void saveNonTransitionAlpha(View view) {
        // Only the first call saves. Later calls would otherwise capture an alpha the transition
        // has already faded.
        if (view.getTag(R.id.transition_alpha) == null) {
            view.setTag(R.id.transition_alpha, view.getAlpha());
        }
    }

    public void clearNonTransitionAlpha(View view) {
        // Hidden views keep their saved alpha.
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(R.id.transition_alpha, null);
        }
    }


    /**
     * Transform a matrix in the coordinate system of a child to matrix in the coordinate system
     * of its parent.
     *
     * @param matrix The transform matrix to transform (in/out).
     */
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View parentView = (View) parent;

            // Recursing to the root first, then pre-multiplying, applies the child's transforms
            // before each ancestor's. The parent's scroll offset is subtracted.
            transformMatrixToGlobal(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());

        final Matrix childMatrix = view.getMatrix();
        if (!childMatrix.isIdentity()) {
            matrix.preConcat(childMatrix);
        }

    }

    /**
     * Transform a matrix in the coordinate system of a parent to matrix in the coordinate system
     * of its child.
     *
     * @param matrix The transform matrix to transform (in/out).
     */
    public void transformMatrixToLocal(View view, Matrix matrix) {
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View parentView = (View) parent;

            transformMatrixToLocal(parentView, matrix);
            // This mirrors transformMatrixToGlobal using post-multiplication and adding back the
            // parent's scroll offset.
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }

        matrix.postTranslate(-view.getLeft(), -view.getTop());

        final Matrix childMatrix = view.getMatrix();
        if (!childMatrix.isIdentity()) {
            final Matrix inverse = new Matrix();
            // A non-invertible view matrix, for example one scaled to 0, is skipped rather than
            // applied.
            if (childMatrix.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }


    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

}
