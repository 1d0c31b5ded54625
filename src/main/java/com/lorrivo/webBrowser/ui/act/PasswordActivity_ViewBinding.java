/*
 * Binds PasswordActivity's three text inputs and two clickable labels from the layout. Both labels
 * forward clicks to the same onViewClicked(View), which tells them apart by view id. unbind nulls
 * every field and listener, and it may be called once per instance.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrivo.webBrowser.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PasswordActivity target;

  /**
   * Holds the get-code label so that unbind can remove its listener.
   */
  private View getCodeView;

  private View handleView;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // These three inputs get no listener, so they are only looked up and assigned.
    target.etFindpassPhone = Utils.findRequiredViewAsType(source, R.id.et_findpass_phone, "field 'etFindpassPhone'", EditText.class);
    target.etFindpassPassword = Utils.findRequiredViewAsType(source, R.id.et_findpass_password, "field 'etFindpassPassword'", EditText.class);
    target.etFindpassCode = Utils.findRequiredViewAsType(source, R.id.et_findpass_code, "field 'etFindpassCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_findpass_get_code, "field 'tvFindpassGetCode' and method 'onViewClicked'");
    target.tvFindpassGetCode = Utils.castView(view, R.id.tv_findpass_get_code, "field 'tvFindpassGetCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops clicks that follow too closely, which keeps a quick double tap
    // from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets the same handler as the get-code label, and the activity uses the view's id
    // to choose the branch.
    view = Utils.findRequiredView(source, R.id.tv_Handle, "field 'tvHandle' and method 'onViewClicked'");
    target.tvHandle = Utils.castView(view, R.id.tv_Handle, "field 'tvHandle'", TextView.class);
    handleView = view;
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
    PasswordActivity target = this.target;
    // Reached if unbind is called again after bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFindpassPhone = null;
    target.etFindpassPassword = null;
    target.etFindpassCode = null;
    target.tvFindpassGetCode = null;
    target.tvHandle = null;

    // The listeners are cleared after the fields are nulled, and this uses the fields kept here,
    // not the target's.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    handleView.setOnClickListener(null);
    handleView = null;
  }
}
