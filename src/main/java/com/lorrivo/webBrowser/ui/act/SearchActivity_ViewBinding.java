/*
 * Binds SearchActivity's input, result list and two clickable labels. The history label calls the
 * no-argument onViewClicked, which clears history, and the cancel label calls the View overload,
 * which submits or cancels. unbind nulls the fields and listeners and may run only once.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrivo.webBrowser.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  private View searchHistoryView;

  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_history, "field 'tvSearchHistory' and method 'onViewClicked'");
    target.tvSearchHistory = Utils.castView(view, R.id.tv_search_history, "field 'tvSearchHistory'", TextView.class);
    searchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the overload with no parameters, not the one taking a View, so a tap here clears
        // history.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view, which the activity checks by id before acting on the label text.
        target.onViewClicked(v);
      }
    });
    // The input and list take no clicks, so they are only assigned; a missing id still throws.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws here; the target reference is released before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchHistory = null;
    target.tvCancel = null;
    target.etSearch = null;
    target.rvSearchHistory = null;

    // Clears both listeners through the views kept here, since the target's fields are already
    // null.
    searchHistoryView.setOnClickListener(null);
    searchHistoryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
