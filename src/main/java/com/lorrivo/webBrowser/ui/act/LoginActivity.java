/*
 * Login screen: reads the phone number and password, passes them to LoginViewModel.login, and on
 * the ViewModel's success action replaces the whole task with BrowserHomeActivity. Two links open
 * the register and password screens instead.
 */
package com.lorrivo.webBrowser.ui.act;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.vm.LoginViewModel;

public class LoginActivity extends BaseActivity {

    private LoginViewModel viewModel;
    @BindView(R.id.et_login_phone_num)
    EditText etLoginPhoneNum;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.bt_login_register)
    TextView btLoginRegister;
    @BindView(R.id.tv_login_to_register)
    TextView tvLoginToRegister;
    @BindView(R.id.tv_login_to_forget_password)
    TextView tvLoginToForgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        ButterKnife.bind(this);
        observeLoginAction();
    }

    /** 登陆的返回结果*/
    private void observeLoginAction() {
        viewModel.actionLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer result) {
                handleAction(result);
            }

            public void handleAction(@Nullable Integer result) {
                // equals is called on the constant, so a null result simply counts as no success;
                // any other value leaves the user on this screen.
                if( LoginViewModel.actionSuccess.equals(result) ) {
                    Intent intent = new Intent( LoginActivity.this, BrowserHomeActivity.class );
                    // CLEAR_TASK together with NEW_TASK removes this login screen and everything
                    // below it, so Back from the home screen leaves the app rather than returning
                    // here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }



    @OnClick({R.id.tv_login_to_register, R.id.tv_login_to_forget_password, R.id.bt_login_register})
    public void onViewClicked(View view) {
        // One handler serves all three clickable views, told apart by view id.
        switch (view.getId()) {
            // The texts are passed as typed, untrimmed and possibly empty; any checking, and the
            // reply through actionLiveData, is left to the ViewModel.
            case R.id.bt_login_register:
                //用户登录
                String phoneNumber = etLoginPhoneNum.getText().toString();
                String pwd = etLoginPassword.getText().toString();
                viewModel.login(phoneNumber, pwd);
                break;
            case R.id.tv_login_to_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_to_forget_password:
                PasswordActivity.start(this);
                break;
        }
    }
}
