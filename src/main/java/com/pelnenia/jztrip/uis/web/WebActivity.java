/*
 * Hosts one WebFragment for the intent's "url" extra in the activity's content area.
 */
package com.pelnenia.jztrip.uis.web;

import android.os.Bundle;

import com.pelnenia.jztrip.uis.base.TntNavigatorActivity;

/**
 * Shows the web page of the intent's "url".
 */
public class WebActivity extends TntNavigatorActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a restore the fragment manager re-adds the saved fragment,
        // and adding another would stack two pages.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, WebFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }
}
