/*
 * Stand-in for the ConvenientBanner library's page factory (the library is not served here).
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
