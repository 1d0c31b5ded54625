/*
 * Sign-up screen that reads a phone number, a code, a password and one more text field, and passes
 * them to a RegisterViewModel. It also watches the view model's action LiveData. When that
 * LiveData reports success, it opens the browser home screen as a new task. Views are bound first,
 * then the view model is fetched and observed.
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
import com.lorrivo.webBrowser.vm.RegisterViewModel;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.tv_register_get_code)
    TextView tvRegisterGetCode;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.et_register_codedata)
    EditText etRegisterCodedata;
    @BindView(R.id.bt_register)
    TextView btRegister;
    /**
     * Scoped to this activity through ViewModelProviders, so it keeps its state across rotation.
     */
    private RegisterViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);

        // Must come after the view model is fetched, because the observer is attached to its
        // LiveData.
        observeAction();

    }

    private void observeAction() {
        // The observer is tied to this activity's lifecycle, so values arrive only while the
        // activity is started and the subscription ends when it is destroyed.
        viewModel.actionLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                handleAction(integer);
            }

            public void handleAction(@Nullable Integer integer) {
                // The value is checked against LoginViewModel's success constant. A null or any
                // other value does nothing and leaves the user on this screen.
                if (LoginViewModel.actionSuccess.equals(integer)) {
                    Intent intent = new Intent(RegisterActivity.this, BrowserHomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the existing activities in the
                    // task, so Back from the home screen cannot return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.tv_register_get_code, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_get_code:
                // Only the phone field is needed to request a code.
                viewModel.handlerCode(etRegisterPhone.getText().toString());
                break;
            case R.id.bt_register:
                // All four fields are read at click time. Empty inputs are passed as empty
                // strings, and checking them is left to the view model.
                viewModel.handlerRegister(etRegisterPhone.getText().toString(), etRegisterCode.getText().toString(),
                        etRegisterPassword.getText().toString(), etRegisterCodedata.getText().toString());
                break;
        }
    }
}
