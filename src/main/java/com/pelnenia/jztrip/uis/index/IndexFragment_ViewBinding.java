/*
 * Binds the index fragment's views from its layout root and wires their clicks into its handler
 * methods, then undoes both on unbind. The constructor finds each view once, stores it in the
 * fragment's field where one exists, and attaches the matching listener. Views with a listener are
 * also kept here so that unbind can detach those listeners after it has nulled the fragment's
 * fields. Unbind may run only once per binding.
 */
package com.pelnenia.jztrip.uis.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.views.TntMeasureGridView;
import com.pelnenia.jztrip.views.TntMeasureListView;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the binding as cleared.
     */
    private IndexFragment target;

    /**
     * Kept only so unbind can remove the listeners attached in the constructor.
     */
    private View gvIndexs1View;
    private View gvIndexs2View;
    private View lvNoticesView;
    private View btnToBalanceView;
    private View tvNoticesMoreView;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        // Fails with an exception if the layout has no such id or the view is not a TextView.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        View view;
        // One lookup serves both the field and the item-click handler, and the description names
        // both for the error message.
        view = Utils.findRequiredView(source, R.id.gv_indexs_1, "field 'mGvIndexs1' and method 'onIndex1ItemClick'");
        target.mGvIndexs1 = Utils.castView(view, R.id.gv_indexs_1, "field 'mGvIndexs1'", TntMeasureGridView.class);
        gvIndexs1View = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the clicked position is forwarded; the parent, row view and row id are
                // dropped.
                target.onIndex1ItemClick(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.gv_indexs_2, "field 'mGvIndexs2' and method 'onIndex2ItemClick'");
        target.mGvIndexs2 = Utils.castView(view, R.id.gv_indexs_2, "field 'mGvIndexs2'", TntMeasureGridView.class);
        gvIndexs2View = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onIndex2ItemClick(p2);
            }
        });
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'mBanner'", ConvenientBanner.class);
        view = Utils.findRequiredView(source, R.id.lv_notices, "field 'mLvNotices' and method 'onNoticeClick'");
        target.mLvNotices = Utils.castView(view, R.id.lv_notices, "field 'mLvNotices'", TntMeasureListView.class);
        lvNoticesView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onNoticeClick(p2);
            }
        });
        // This button has no field in the fragment, only a click handler; the debouncing listener
        // drops repeated clicks that arrive too close together.
        view = Utils.findRequiredView(source, R.id.btn_to_balance, "method 'toBalance'");
        btnToBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBalance();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notices_more, "method 'toNoticesMore'");
        tvNoticesMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNoticesMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind throws here; target is cleared first so any later call also fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mGvIndexs1 = null;
        target.mGvIndexs2 = null;
        target.mBanner = null;
        target.mLvNotices = null;

        ((AdapterView<?>)gvIndexs1View).setOnItemClickListener(null);
        gvIndexs1View = null;
        ((AdapterView<?>)gvIndexs2View).setOnItemClickListener(null);
        gvIndexs2View = null;
        ((AdapterView<?>)lvNoticesView).setOnItemClickListener(null);
        lvNoticesView = null;
        btnToBalanceView.setOnClickListener(null);
        btnToBalanceView = null;
        tvNoticesMoreView.setOnClickListener(null);
        tvNoticesMoreView = null;
    }
}
