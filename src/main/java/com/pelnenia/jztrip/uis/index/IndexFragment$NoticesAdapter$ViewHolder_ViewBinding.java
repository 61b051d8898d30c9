/*
 * Binds the title and time views of a notice row to its ViewHolder: the constructor finds them in
 * the row's root view, and unbind clears them again.
 */
package com.pelnenia.jztrip.uis.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.jztrip.R;

public class IndexFragment$NoticesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexFragment.NoticesAdapter.ViewHolder target;

  @UiThread
  public IndexFragment$NoticesAdapter$ViewHolder_ViewBinding(
      IndexFragment.NoticesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout missing either id, or holding another view type
    // there, fails with an exception naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment.NoticesAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
  }
}
