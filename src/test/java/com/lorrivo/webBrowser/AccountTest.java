/*
 * Drives the account screens through Host sessions, tapping by visible text and typing into fields
 * by id name, and reads verification codes back from Backend.issuedCode. Each test uses a fresh
 * random phone, so accounts left by earlier runs do not collide. registerThenOpenLogin leaves a
 * new account and an open login screen, which the login and reset tests build on.
 */
package com.lorrivo.webBrowser;

import static org.junit.Assert.assertTrue;

import com.lorrivo.backend.Backend;
import com.lorrivo.host.Host;
import com.lorrivo.webBrowser.ui.act.BrowserHomeActivity;
import com.lorrivo.webBrowser.ui.act.LoginActivity;
import com.lorrivo.webBrowser.ui.act.PasswordActivity;
import com.lorrivo.webBrowser.ui.act.RegisterActivity;
import com.lorrivo.webBrowser.ui.act.SettingActivity;

import org.junit.Test;

import java.util.Random;

public class AccountTest extends AppTestBase {

    static String newPhone() {
        // 139 followed by 8 digits: 10000000 plus a value from 0 to 89999999 stays between
        // 10000000 and 99999999; for example, 10000000 + 5 gives 13910000005, which has 11 digits.
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    /** Registers through settings, login and the register screen, then opens login from settings. */
    static Host registerThenOpenLogin(String phone, String password) throws Exception {
        // Goes from settings to login to register, the same path a user would take.
        Host host = new Host(SettingActivity.class);
        host.tap("登录");
        host.tap("注册");
        host.type("et_register_phone", phone);
        host.tap("获取验证码");
        // Waits until the backend has issued a code, because the code request completes
        // asynchronously.
        host.waitFor(() -> Backend.issuedCode(phone) != null);
        host.type("et_register_code", Backend.issuedCode(phone));
        host.type("et_register_password", password);
        host.tap("注册");
        // Registration is complete once the home screen is on top.
        host.waitFor(() -> host.top() instanceof BrowserHomeActivity);
        // A new session from settings, because registration leaves the home screen on top.
        Host login = new Host(SettingActivity.class);
        login.tap("登录");
        return login;
    }

    static void login(Host host, String phone, String password) {
        host.type("et_login_phone_num", phone);
        host.type("et_login_password", password);
        host.tap("登录");
    }

    @Test
    public void registerNeedsTheSmsCodeThenOpensHomeInANewTask() throws Exception {
        String phone = newPhone();
        Host host = new Host(RegisterActivity.class);
        host.tap("注册");
        // Expects an empty form to be refused with a toast before anything else happens.
        host.waitFor(() -> "手机号、密码和验证码不能为空".equals(toast()));
        host.type("et_register_phone", phone);
        host.tap("获取验证码");
        host.waitFor(() -> "验证码已发送".equals(toast()));
        host.type("et_register_code", "wrong");
        host.type("et_register_password", "secret");
        host.tap("注册");
        host.waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code must keep the user on the register screen.
        assertTrue(host.top() instanceof RegisterActivity);
        host.type("et_register_code", Backend.issuedCode(phone));
        host.tap("注册");
        host.waitFor(() -> host.top() instanceof BrowserHomeActivity);
        host.back();
        // Back from home must finish it, showing home was opened in a new task with nothing behind
        // it.
        assertTrue(host.top().isFinishing());
    }

    @Test
    public void loginChecksThePasswordAndSettingsShowThePhone() throws Exception {
        String phone = newPhone();
        Host host = registerThenOpenLogin(phone, "secret");
        // A wrong password must show the error toast and stay on the login screen.
        login(host, phone, "wrong");
        host.waitFor(() -> "手机号或密码错误".equals(toast()));
        assertTrue(host.top() instanceof LoginActivity);
        login(host, phone, "secret");
        host.waitFor(() -> host.top() instanceof BrowserHomeActivity);
        // Settings must show the phone that a successful login stored.
        assertTrue(new Host(SettingActivity.class).screen().contains(phone));
    }

    @Test
    public void passwordResetWithAFreshCodeChangesTheLoginPassword() throws Exception {
        String phone = newPhone();
        Host host = registerThenOpenLogin(phone, "old");
        // The reset starts from the login screen that registerThenOpenLogin left open.
        host.tap("忘记密码");
        assertTrue(host.top() instanceof PasswordActivity);
        host.type("et_findpass_phone", phone);
        host.tap("获取验证码");
        host.waitFor(() -> "验证码已发送".equals(toast()));
        host.type("et_findpass_password", "new");
        host.type("et_findpass_code", Backend.issuedCode(phone));
        host.tap("重置密码");
        host.waitFor(() -> "密码已重置".equals(toast()));
        // Back from the reset screen returns to login, where the old password must now fail and
        // the new one succeed.
        host.back();
        login(host, phone, "old");
        host.waitFor(() -> "手机号或密码错误".equals(toast()));
        login(host, phone, "new");
        host.waitFor(() -> host.top() instanceof BrowserHomeActivity);
    }
}
