/*
 * Settings screen that shows engine, phone, user agent and WeChat values read from the SettingSP
 * singleton. It refreshes them in onResume, so changes made elsewhere appear when the user
 * returns. Of the clickable rows, only the update row does anything, starting UpdateService. A
 * separate button opens the login screen.
 */
package com.lorrivo.webBrowser.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.exe.SettingSP;
import com.lorrivo.webBrowser.service.UpdateService;

public class SettingActivity extends BaseActivity {

    /**
     * The title bar views are bound but are not read or changed in this class.
     */
    @BindView(R.id.titlebar_iv_back)
    ImageView titlebarIvBack;
    @BindView(R.id.titlebar_tv_title)
    TextView titlebarTvTitle;
    @BindView(R.id.titlebar_tv_more)
    TextView titlebarTvMore;
    @BindView(R.id.rl_setting_wechat)
    RelativeLayout rlSettingWechat;
    @BindView(R.id.rl_setting_phone)
    RelativeLayout rlSettingPhone;
    @BindView(R.id.rl_setting_ua)
    RelativeLayout rlSettingUa;
    @BindView(R.id.rl_setting_clean)
    RelativeLayout rlSettingClean;
    @BindView(R.id.rl_setting_engine)
    RelativeLayout rlSettingEngine;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rlSettingFeedback;
    @BindView(R.id.rl_setting_update)
    RelativeLayout rlSettingUpdate;
    @BindView(R.id.bt_setting_to_login)
    TextView btSettingToLogin;
    @BindView(R.id.tv_setting_wechat)
    TextView tvSettingWechat;
    @BindView(R.id.tv_setting_phone)
    TextView tvSettingPhone;
    @BindView(R.id.tv_setting_ua)
    TextView tvSettingUa;
    @BindView(R.id.tv_setting_engine)
    TextView tvSettingEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding happens here, before onResume, so the text fields exist when the first refresh
        // runs.
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Values are read again on every resume, not cached, so the screen stays current after
        // returning from another activity.
        SettingSP settingSP = SettingSP.getInstance();
        tvSettingEngine.setText(settingSP.getEngine());
        tvSettingPhone.setText(settingSP.getPhone());
        tvSettingUa.setText(settingSP.getUa());
        tvSettingWechat.setText(settingSP.getWechat());
    }


    @OnClick({R.id.rl_setting_wechat, R.id.rl_setting_phone, R.id.rl_setting_ua,
            R.id.rl_setting_clean, R.id.rl_setting_engine, R.id.rl_setting_feedback, R.id.rl_setting_update})
    public void onViewClicked(View view) {
        // All seven rows route here. Each row except update breaks at once and consumes the click
        // with no effect.
        switch (view.getId()) {
            case R.id.rl_setting_wechat:
                break;
            case R.id.rl_setting_phone:
                break;
            case R.id.rl_setting_ua:
                break;
            case R.id.rl_setting_clean:
                break;
            case R.id.rl_setting_engine:
                break;
            case R.id.rl_setting_feedback:
                break;
            case R.id.rl_setting_update:
                // Calling startService again while UpdateService is running delivers another start
                // command to it rather than creating a second service.
                startService(new Intent(this, UpdateService.class));
                break;
        }
    }

    @OnClick(R.id.bt_setting_to_login)
    public void onViewClicked() {
        // Starts the login screen on top of this one, so Back returns here.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
