/*
 * Binds the two views of a second-grid cell to its ViewHolder: the constructor finds them in the
 * cell's root view and assigns them, and unbind clears them again.
 */
package com.pelnenia.jztrip.uis.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.views.TntIconText;

public class IndexFragment$Index2GridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexFragment.Index2GridAdapter.ViewHolder target;

  @UiThread
  public IndexFragment$Index2GridAdapter$ViewHolder_ViewBinding(
      IndexFragment.Index2GridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a cell layout that lacks either id, or holds a view of another
    // type there, fails here with an exception naming the field.
    target.mItIcon = Utils.findRequiredViewAsType(source, R.id.it_icon, "field 'mItIcon'", TntIconText.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment.Index2GridAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItIcon = null;
    target.mTvText = null;
  }
}
