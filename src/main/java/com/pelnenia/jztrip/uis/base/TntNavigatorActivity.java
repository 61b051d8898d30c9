package com.pelnenia.jztrip.uis.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the app's screens. The navigator is the action bar.
 */
public class TntNavigatorActivity extends FragmentActivity {
    public void setNavigatorHidden(boolean hidden) {
        if (hidden) {
            getActionBar().hide();
        } else {
            getActionBar().show();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
