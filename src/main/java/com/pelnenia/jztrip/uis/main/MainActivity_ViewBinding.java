/*
 * Finds the main screen's radio group, four tab buttons and pager, stores them in its fields, and
 * routes clicks on the scan layout to toQrcode. The scan layout is kept here only so unbind can
 * remove its listener after nulling the activity's fields.
 */
package com.pelnenia.jztrip.uis.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.views.TntNoSwipeableViewPager;
import com.pelnenia.jztrip.views.TntRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View layoutQrcodeView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type.
        target.mRgTabs = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'mRgTabs'", RadioGroup.class);
        target.mRadioIndex = Utils.findRequiredViewAsType(source, R.id.radio_index, "field 'mRadioIndex'", TntRadioButton.class);
        target.mRadioBus = Utils.findRequiredViewAsType(source, R.id.radio_bus, "field 'mRadioBus'", TntRadioButton.class);
        target.mRadioRoute = Utils.findRequiredViewAsType(source, R.id.radio_route, "field 'mRadioRoute'", TntRadioButton.class);
        target.mRadioPersonal = Utils.findRequiredViewAsType(source, R.id.radio_personal, "field 'mRadioPersonal'", TntRadioButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", TntNoSwipeableViewPager.class);

        View view;
        // The scan layout has no field in the activity, only the click handler.
        view = Utils.findRequiredView(source, R.id.layout_qrcode, "method 'toQrcode'");
        layoutQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toQrcode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws; target is cleared first so the guard keeps holding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgTabs = null;
        target.mRadioIndex = null;
        target.mRadioBus = null;
        target.mRadioRoute = null;
        target.mRadioPersonal = null;
        target.mViewPager = null;

        // The anonymous listener holds the activity, so removing it stops the view from
        // referencing it after unbind.
        layoutQrcodeView.setOnClickListener(null);
        layoutQrcodeView = null;
    }
}
