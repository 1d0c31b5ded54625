/*
 * Adds registration on top of LoginViewModel's send; success publishes actionSuccess but, unlike
 * login, stores no phone in SettingSP.
 */
package com.lorrivo.webBrowser.vm;

import com.lorrivo.webBrowser.exe.URLS;

public class RegisterViewModel extends LoginViewModel {

    public void handlerRegister(String phone, String code, String password, String codedata) {
        send(URLS.register, new Runnable() {
            @Override
            public void run() {
                actionLiveData.setValue(actionSuccess);
            }
        }, "phone", phone, "code", code, "password", password, "codedata", codedata);
    }
}
