// Stand-in for the getbase round button: an ImageButton that writes its content description as its word.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the content description as text over the button, which the getbase button does not
        // do.
        CharSequence word = getContentDescription();
        if (word != null) {
            float baseline = (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2;
            canvas.drawText(word.toString(), getWidth() / 2f, baseline, wordPaint);
        }
    }
}
