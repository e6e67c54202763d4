// Stand-in for the MaterialLetterIcon library's letter avatar: a filled circle in the shape colour
// with the letter(s) centred in white at the letter size.
package com.github.ivbaranov.mli;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a shapeColor circle with, centred in white, the text's first letter or, with initials on,
 * the first letters of up to initialsNumber words.
 */
public class MaterialLetterIcon extends View {

    private int shapeColor = Color.GRAY;
    /** In sp. */
    private int letterSize = 26;
    /** Whether to show initials instead of the first letter. */
    private boolean initials;
    private int initialsNumber = 2;
    /** The text as last set. */
    private String letter;

    private String shown = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialLetterIcon(Context context) {
        super(context);
    }

    /**
     * Unlike the library, which reads its XML attributes here, this stub ignores attrs.
     */
    public MaterialLetterIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeColor(int color) {
        shapeColor = color;
        invalidate();
    }

    public int getShapeColor() {
        return shapeColor;
    }

    public void setLetterSize(int size) {
        letterSize = size;
        invalidate();
    }

    public void setInitials(boolean initials) {
        this.initials = initials;
        setLetter(letter);
    }

    public void setInitialsNumber(int number) {
        initialsNumber = number;
        setLetter(letter);
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String text) {
        letter = text;
        StringBuilder letters = new StringBuilder();
        if (text != null && !text.trim().isEmpty()) {
            if (initials) {
                String[] words = text.trim().split("\\s+");
                for (int i = 0; i < words.length && i < initialsNumber; i++) {
                    letters.append(words[i].charAt(0));
                }
            } else {
                letters.append(text.trim().charAt(0));
            }
        }
        shown = letters.toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(shapeColor);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, letterSize, getResources().getDisplayMetrics()));
        canvas.drawText(shown, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
