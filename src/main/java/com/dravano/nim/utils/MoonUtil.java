package com.dravano.nim.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows message text with its emoticons. The app ships no emoticon set, so the text is shown as
 * it is.
 */
public final class MoonUtil {
    private MoonUtil() {
    }

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }
}
