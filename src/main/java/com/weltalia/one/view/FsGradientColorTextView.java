/*
 * TextView that draws its text as one line filled with a horizontal gradient from startColor to
 * endColor. onDraw replaces the normal drawing: it measures the text, builds a LinearGradient
 * across the measured width, sets it on the view's own paint and draws the text centred.
 */
package com.weltalia.one.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 渐变字体TextView
 */
public class FsGradientColorTextView extends AppCompatTextView {
    public int width = 0;
    public Paint paint;
    public LinearGradient gradient;
    public Rect textBounds = new Rect();
    public String startColor = "#FF8799";
    public String endColor = "#FFFFFF";

    public FsGradientColorTextView(@NonNull Context context) {
        super(context, null);
    }

    public FsGradientColorTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FsGradientColorTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The gradient spans the whole view width rather than the text, so short text shows only
        // the middle of the color range.
        width = getMeasuredWidth();
        paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        gradient = new LinearGradient(0, 0, width, 0, new int[]{Color.parseColor(startColor),
                Color.parseColor(endColor)}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // super.onDraw is not called, so only this text is painted. Centring uses integer
        // division: width 300 and text width 100 give x = 100; height 60 and text height 20 give
        // baseline y = 40.
        canvas.drawText(text, getMeasuredWidth() / 2 - textBounds.width() / 2,
                getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
    }

    public String getStartColor() {
        return startColor;
    }

    /**
     * Colors are hex strings read by Color.parseColor at every draw; the setters only store them,
     * so a change shows on the next draw.
     */
    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }
}
