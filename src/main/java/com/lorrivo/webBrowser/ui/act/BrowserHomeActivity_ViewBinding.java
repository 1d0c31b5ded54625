/*
 * Connects BrowserHomeActivity's partner RecyclerView and search TextView from a root view into
 * its fields, sends search-field clicks to onViewClicked, and reverses both in unbind.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrivo.webBrowser.R;

public class BrowserHomeActivity_ViewBinding implements Unbinder {
  private BrowserHomeActivity target;

  private View viewTvHomeToSearch;

  @UiThread
  public BrowserHomeActivity_ViewBinding(BrowserHomeActivity target) {
    // The decor view covers the whole window, so this works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserHomeActivity_ViewBinding(final BrowserHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout lacks the id or the view is not a RecyclerView.
    target.rvHomePartner = Utils.findRequiredViewAsType(source, R.id.rv_home_partner, "field 'rvHomePartner'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_to_search, "field 'tvHomeToSearch' and method 'onViewClicked'");
    target.tvHomeToSearch = Utils.castView(view, R.id.tv_home_to_search, "field 'tvHomeToSearch'", TextView.class);
    viewTvHomeToSearch = view;
    // Repeat taps arriving before the first has been handled are dropped, so a quick double tap
    // starts one search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserHomeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomePartner = null;
    target.tvHomeToSearch = null;

    // The saved view reference lets the listener be removed after the activity's field has been
    // nulled.
    viewTvHomeToSearch.setOnClickListener(null);
    viewTvHomeToSearch = null;
  }
}
