/*
 * Adds the password reset to LoginViewModel's send without a success action, so only the backend's
 * message reaches the user.
 */
package com.lorrivo.webBrowser.vm;

import com.lorrivo.webBrowser.exe.URLS;

public class PasswordViewModel extends LoginViewModel {

    /** Sets a new password when the code matches; the backend's message tells the result. */
    public void handlerFindPwd(String phone, String password, String code) {
        send(URLS.findPwd, null, "phone", phone, "password", password, "code", code);
    }
}
