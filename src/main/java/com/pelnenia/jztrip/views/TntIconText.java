package com.pelnenia.jztrip.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an icon given as a glyph string.
 */
public class TntIconText extends TextView {
    public TntIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconText(String icon) {
        setText(icon);
    }
}
