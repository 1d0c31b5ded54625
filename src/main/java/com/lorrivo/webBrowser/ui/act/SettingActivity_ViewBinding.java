/*
 * Connects a settings screen's views to its SettingActivity: the constructor finds each view by
 * resource id under a root view, stores it in the activity's fields, and attaches click handlers
 * that forward to the activity's onViewClicked methods. The activity and the clickable views are
 * kept in fields until unbind(). unbind() must run at most once, after construction; it clears the
 * activity's view fields and detaches every listener that the constructor attached.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrivo.webBrowser.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and unbind() treats null as meaning the bindings
   * are already gone.
   */
  private SettingActivity activity;

  /**
   * The clickable views are kept here as well as in the activity so that unbind() can still reach
   * them to remove their listeners after the activity's fields have been nulled.
   */
  private View btSettingToLoginView;

  private View rlSettingPhoneView;

  private View rlSettingWechatView;

  private View rlSettingEngineView;

  private View rlSettingUaView;

  private View rlSettingCleanView;

  private View rlSettingFeedbackView;

  private View rlSettingUpdateView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity activity) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The content view must already be set, or the required lookups below find nothing and
    // throw.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView throws when the id is absent from the root. The description names the field
    // and the handler so that the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_setting_to_login, "field 'btSettingToLogin' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is assigned, and fails with the
    // field name if it is not.
    target.btSettingToLogin = Utils.castView(view, R.id.bt_setting_to_login, "field 'btSettingToLogin'", TextView.class);
    btSettingToLoginView = view;
    // The debouncing listener drops clicks that come too close together, so a double tap runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The login button calls the no-argument handler. The rows below pass the clicked view
        // instead, so one handler can tell them apart by id.
        target.onViewClicked();
      }
    });
    // The title bar views and the text fields get no listener, so they are only assigned and are
    // not kept for unbind().
    target.titlebarIvBack = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_back, "field 'titlebarIvBack'", ImageView.class);
    target.titlebarTvTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_title, "field 'titlebarTvTitle'", TextView.class);
    target.titlebarTvMore = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_more, "field 'titlebarTvMore'", TextView.class);
    target.tvSettingPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tvSettingPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_phone, "field 'rlSettingPhone' and method 'onViewClicked'");
    target.rlSettingPhone = Utils.castView(view, R.id.rl_setting_phone, "field 'rlSettingPhone'", RelativeLayout.class);
    rlSettingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingWechat = Utils.findRequiredViewAsType(source, R.id.tv_setting_wechat, "field 'tvSettingWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_wechat, "field 'rlSettingWechat' and method 'onViewClicked'");
    target.rlSettingWechat = Utils.castView(view, R.id.rl_setting_wechat, "field 'rlSettingWechat'", RelativeLayout.class);
    rlSettingWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingEngine = Utils.findRequiredViewAsType(source, R.id.tv_setting_engine, "field 'tvSettingEngine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_engine, "field 'rlSettingEngine' and method 'onViewClicked'");
    target.rlSettingEngine = Utils.castView(view, R.id.rl_setting_engine, "field 'rlSettingEngine'", RelativeLayout.class);
    rlSettingEngineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingUa = Utils.findRequiredViewAsType(source, R.id.tv_setting_ua, "field 'tvSettingUa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_ua, "field 'rlSettingUa' and method 'onViewClicked'");
    target.rlSettingUa = Utils.castView(view, R.id.rl_setting_ua, "field 'rlSettingUa'", RelativeLayout.class);
    rlSettingUaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clean, feedback and update rows bind only the row layout; no separate text view is
    // looked up for them.
    view = Utils.findRequiredView(source, R.id.rl_setting_clean, "field 'rlSettingClean' and method 'onViewClicked'");
    target.rlSettingClean = Utils.castView(view, R.id.rl_setting_clean, "field 'rlSettingClean'", RelativeLayout.class);
    rlSettingCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "field 'rlSettingFeedback' and method 'onViewClicked'");
    target.rlSettingFeedback = Utils.castView(view, R.id.rl_setting_feedback, "field 'rlSettingFeedback'", RelativeLayout.class);
    rlSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_update, "field 'rlSettingUpdate' and method 'onViewClicked'");
    target.rlSettingUpdate = Utils.castView(view, R.id.rl_setting_update, "field 'rlSettingUpdate'", RelativeLayout.class);
    rlSettingUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.activity;
    // A second call fails here instead of dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding gives up its reference to the activity before it clears anything, so a failure
    // partway through still leaves it marked as unbound.
    this.activity = null;

    // Nulling the activity's fields lets the views be released even if the activity object is kept
    // longer.
    target.btSettingToLogin = null;
    target.titlebarIvBack = null;
    target.titlebarTvTitle = null;
    target.titlebarTvMore = null;
    target.tvSettingPhone = null;
    target.rlSettingPhone = null;
    target.tvSettingWechat = null;
    target.rlSettingWechat = null;
    target.tvSettingEngine = null;
    target.rlSettingEngine = null;
    target.tvSettingUa = null;
    target.rlSettingUa = null;
    target.rlSettingClean = null;
    target.rlSettingFeedback = null;
    target.rlSettingUpdate = null;

    // Each anonymous listener holds the activity as target, so removing the listeners stops views
    // that outlive the screen from keeping the activity reachable.
    btSettingToLoginView.setOnClickListener(null);
    btSettingToLoginView = null;
    rlSettingPhoneView.setOnClickListener(null);
    rlSettingPhoneView = null;
    rlSettingWechatView.setOnClickListener(null);
    rlSettingWechatView = null;
    rlSettingEngineView.setOnClickListener(null);
    rlSettingEngineView = null;
    rlSettingUaView.setOnClickListener(null);
    rlSettingUaView = null;
    rlSettingCleanView.setOnClickListener(null);
    rlSettingCleanView = null;
    rlSettingFeedbackView.setOnClickListener(null);
    rlSettingFeedbackView = null;
    rlSettingUpdateView.setOnClickListener(null);
    rlSettingUpdateView = null;
  }
}
