/*
 * Binds LoginActivity's two input fields and three clickable texts from a root view into its
 * fields. It routes clicks on each of the three to onViewClicked with the clicked view, which the
 * activity tells apart by id. Each clickable view is also kept in a field of this object, so
 * unbind can detach its listener after the activity's fields are nulled.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtLoginRegister;

  private View viewTvLoginToRegister;

  private View viewTvLoginToForgetPassword;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window from the decor view, so call it only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.etLoginPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_login_phone_num, "field 'etLoginPhoneNum'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login_register, "field 'btLoginRegister' and method 'onViewClicked'");
    target.btLoginRegister = Utils.castView(view, R.id.bt_login_register, "field 'btLoginRegister'", TextView.class);
    viewBtLoginRegister = view;
    // Passing v through lets the single handler in the activity switch on the clicked id. The
    // debouncing listener drops clicks arriving before an earlier one has been handled, so a quick
    // double tap on login makes one login call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view is reused for each clickable, so its earlier value must already be stored in its own
    // field, as is done just above.
    view = Utils.findRequiredView(source, R.id.tv_login_to_register, "field 'tvLoginToRegister' and method 'onViewClicked'");
    target.tvLoginToRegister = Utils.castView(view, R.id.tv_login_to_register, "field 'tvLoginToRegister'", TextView.class);
    viewTvLoginToRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_to_forget_password, "field 'tvLoginToForgetPassword' and method 'onViewClicked'");
    target.tvLoginToForgetPassword = Utils.castView(view, R.id.tv_login_to_forget_password, "field 'tvLoginToForgetPassword'", TextView.class);
    viewTvLoginToForgetPassword = view;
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
    LoginActivity target = this.target;
    // Cleared bindings make a repeat call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhoneNum = null;
    target.etLoginPassword = null;
    target.btLoginRegister = null;
    target.tvLoginToRegister = null;
    target.tvLoginToForgetPassword = null;

    // Listeners are removed through the saved views, because the activity's fields were nulled
    // above and can no longer reach them.
    viewBtLoginRegister.setOnClickListener(null);
    viewBtLoginRegister = null;
    viewTvLoginToRegister.setOnClickListener(null);
    viewTvLoginToRegister = null;
    viewTvLoginToForgetPassword.setOnClickListener(null);
    viewTvLoginToForgetPassword = null;
  }
}
