package com.pelnenia.jztrip.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab of the main screen.
 */
public class TntRadioButton extends RadioButton {
    public TntRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
