/*
 * Screen for resetting a password. It reads a phone number, a new password and a verification
 * code, and passes them to a PasswordViewModel. One button asks for a code for the phone number,
 * and the other submits all three values.
 */
package com.lorrivo.webBrowser.ui.act;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.vm.PasswordViewModel;

public class PasswordActivity extends AppCompatActivity {
    /**
     * Any Context can start the screen, and the intent carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordActivity.class));
    }

    @BindView(R.id.et_findpass_phone)
    EditText etFindpassPhone;
    @BindView(R.id.et_findpass_password)
    EditText etFindpassPassword;
    @BindView(R.id.et_findpass_code)
    EditText etFindpassCode;
    @BindView(R.id.tv_findpass_get_code)
    TextView tvFindpassGetCode;
    @BindView(R.id.tv_Handle)
    TextView tvHandle;
    private PasswordViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // The view model is scoped to this activity, so it outlives configuration changes, while
        // the bound views do not.
        viewModel = ViewModelProviders.of(this).get(PasswordViewModel.class);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_Handle, R.id.tv_findpass_get_code})
    public void onViewClicked(View view) {
        // Both branches read the fields at click time and pass their text as plain strings, so
        // empty fields arrive as "". Any checks on the values are left to the view model.
        switch (view.getId()) {
            case R.id.tv_findpass_get_code:
                viewModel.handlerCode(etFindpassPhone.getText().toString());
                break;
            case R.id.tv_Handle:
                viewModel.handlerFindPwd(etFindpassPhone.getText().toString(), etFindpassPassword.getText().toString(), etFindpassCode.getText().toString());
                break;
        }
    }
}
