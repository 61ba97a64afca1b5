/*
 * Badge text view drawn as a filled red oval with centred white text, all set up in the
 * constructor. The one-argument constructor delegates with no attributes.
 */
package com.dravano.nim.drop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The unread badge: its text (the count) in white on a red circle.
 */
public class DropFake extends AppCompatTextView {

    public DropFake(Context context) {
        this(context, null);
    }

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FFF44336"));
        setBackground(circle);
        setTextColor(Color.WHITE);
        // The int overload of setTextSize takes scaled pixels, so the count is 10sp.
        setTextSize(10);
        setGravity(Gravity.CENTER);
    }
}
