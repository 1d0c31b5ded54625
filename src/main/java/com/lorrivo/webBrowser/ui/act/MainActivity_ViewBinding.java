/*
 * Fills a MainActivity's web view and four image fields from the layout, and sends clicks on the
 * back, next, category and home images to the activity's one onViewClicked(View) handler. The
 * constructor finds each view under the source, stores it in the target, keeps the clickable views
 * in private fields and attaches listeners. unbind undoes all of this once.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrivo.webBrowser.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards means the bindings are already cleared.
   */
  private MainActivity target;

  /**
   * The clickable view is also kept here so that unbind can detach its listener after the target's
   * fields have been nulled.
   */
  private View backView;

  private View nextView;

  private View categoryView;

  private View homeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so setContentView must already have run or the
    // lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has the wrong type, so the layout must
    // contain every view listed here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.main_iv_back, "field 'mainIvBack' and method 'onViewClicked'");
    target.mainIvBack = Utils.castView(view, R.id.main_iv_back, "field 'mainIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_next, "field 'mainIvNext' and method 'onViewClicked'");
    target.mainIvNext = Utils.castView(view, R.id.main_iv_next, "field 'mainIvNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_category, "field 'mainIvCategory' and method 'onViewClicked'");
    target.mainIvCategory = Utils.castView(view, R.id.main_iv_category, "field 'mainIvCategory'", ImageView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_home, "field 'mainIvHome' and method 'onViewClicked'");
    target.mainIvHome = Utils.castView(view, R.id.main_iv_home, "field 'mainIvHome'", ImageView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call ends here with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mainIvBack = null;
    target.mainIvNext = null;
    target.mainIvCategory = null;
    target.mainIvHome = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
