// Stand-in for the MaterialLetterIcon library's letter avatar: a filled circle in colour a_3 with
// the letter(s) centred in white at size b.
package com.github.ivbaranov.mli;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MaterialLetterIcon extends View {

    /** The shape's colour. */
    public int a_3 = Color.GRAY;
    /** The letter size, in sp. */
    public int b = 26;
    /** Whether to show initials instead of the first letter. */
    public boolean c;
    /** How many initials to show. */
    public int d = 2;
    /** The text as last set. */
    public String e;

    private String shown = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialLetterIcon(Context context) {
        super(context);
    }

    public MaterialLetterIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String text) {
        e = text;
        StringBuilder letters = new StringBuilder();
        if (text != null && !text.trim().isEmpty()) {
            if (c) {
                String[] words = text.trim().split("\\s+");
                for (int i = 0; i < words.length && i < d; i++) {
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
        paint.setColor(a_3);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b, getResources().getDisplayMetrics()));
        canvas.drawText(shown, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
