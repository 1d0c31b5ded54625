/*
 * Binds RegisterActivity's four text inputs and two clickable labels. The get-code label and the
 * register button both forward clicks to onViewClicked(View). Lookup order follows the layout
 * fields and has no effect on behaviour. unbind releases everything and fails if called twice.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind; a null value signals that bindings are gone.
   */
  private RegisterActivity target;

  /**
   * Kept apart from the target's field so its listener can still be removed after the target is
   * released.
   */
  private View getCodeView;

  private View registerView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is not an EditText.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_get_code, "field 'tvRegisterGetCode' and method 'onViewClicked'");
    target.tvRegisterGetCode = Utils.castView(view, R.id.tv_register_get_code, "field 'tvRegisterGetCode'", TextView.class);
    getCodeView = view;
    // The debounced click is forwarded with the clicked view, which the activity switches on by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text fields take no clicks, so they are only assigned.
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    target.etRegisterCodedata = Utils.findRequiredViewAsType(source, R.id.et_register_codedata, "field 'etRegisterCodedata'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", TextView.class);
    registerView = view;
    // The debouncing keeps a fast double tap on register from submitting twice.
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
    RegisterActivity target = this.target;
    // Guards against a second unbind; the target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterPhone = null;
    target.tvRegisterGetCode = null;
    target.etRegisterCode = null;
    target.etRegisterPassword = null;
    target.etRegisterCodedata = null;
    target.btRegister = null;

    // Removing both listeners drops their references to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
