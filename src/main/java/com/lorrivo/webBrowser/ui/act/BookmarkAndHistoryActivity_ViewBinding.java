/*
 * Binds BookmarkAndHistoryActivity's views, found under a root view, into its annotated fields,
 * wires the action label's clicks to onViewClicked, and undoes both in unbind.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrivo.webBrowser.R;

public class BookmarkAndHistoryActivity_ViewBinding implements Unbinder {
  private BookmarkAndHistoryActivity target;

  private View viewTitlebarTvMore;

  @UiThread
  public BookmarkAndHistoryActivity_ViewBinding(BookmarkAndHistoryActivity target) {
    // With no root given, the whole window's decor view is searched, so this works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookmarkAndHistoryActivity_ViewBinding(final BookmarkAndHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the layout lacks the id, so a
    // layout change shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.titlebar_tv_more, "field 'titlebarTvMore' and method 'onViewClicked'");
    target.titlebarTvMore = Utils.castView(view, R.id.titlebar_tv_more, "field 'titlebarTvMore'", TextView.class);
    viewTitlebarTvMore = view;
    // The debouncing listener drops clicks that arrive before an earlier one has been handled, so
    // a fast double tap toggles edit mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", Toolbar.class);
    target.tlBookmarkHistory = Utils.findRequiredViewAsType(source, R.id.tl_bookmark_history, "field 'tlBookmarkHistory'", TabLayout.class);
    target.vpBookmarkHistory = Utils.findRequiredViewAsType(source, R.id.vp_bookmark_history, "field 'vpBookmarkHistory'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkAndHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTvMore = null;
    target.customToolbar = null;
    target.tlBookmarkHistory = null;
    target.vpBookmarkHistory = null;

    // The view is kept in its own field so its listener can still be removed after the activity's
    // field is nulled.
    viewTitlebarTvMore.setOnClickListener(null);
    viewTitlebarTvMore = null;
  }
}
