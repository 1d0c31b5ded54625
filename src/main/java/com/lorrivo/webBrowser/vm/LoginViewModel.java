/*
 * Sends every account request through send, which builds a POST from alternating keys and values,
 * shows the backend's message or a fixed error text as a toast, and runs the given success action
 * only when the result equals "success". login and RegisterViewModel pass actions that publish
 * actionSuccess; the code request passes none.
 */
package com.lorrivo.webBrowser.vm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.widget.Toast;

import com.lorrivo.webBrowser.App;
import com.lorrivo.webBrowser.entity.StatusResult;
import com.lorrivo.webBrowser.exe.GsonCallback;
import com.lorrivo.webBrowser.exe.SettingSP;
import com.lorrivo.webBrowser.exe.URLS;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Account requests. The backend's message is shown for every answer; actionLiveData gets
 * actionSuccess when a login or a registration succeeds.
 */
public class LoginViewModel extends ViewModel {
    /**
     * The value posted to actionLiveData on success, which observers compare against.
     */
    public static Integer actionSuccess = 1;
    public final MutableLiveData<Integer> actionLiveData = new MutableLiveData<>();

    public void login(final String phone, String pwd) {
        send(URLS.login, new Runnable() {
            @Override
            public void run() {
                // The phone is stored before success is published, so a screen reacting to it
                // already finds the phone in SettingSP.
                SettingSP.getInstance().setPhone(phone);
                actionLiveData.setValue(actionSuccess);
            }
        }, "phone", phone, "password", pwd);
    }

    /** Asks the backend to send a verification code to the phone. */
    public void handlerCode(String phone) {
        // No success action: the backend's message toast is the only result.
        send(URLS.sendCodeApp, null, "phone", phone);
    }

    /** Posts the key/value pairs to url and runs onSuccess when the backend answers success. */
    void send(String url, final Runnable onSuccess, String... keysAndValues) {
        PostRequest<StatusResult> request = OkGo.post(url);
        // Reads pairs two items at a time, so an odd last key without a value is dropped; for
        // example, 5 items give 2 params.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            request.params(keysAndValues[i], keysAndValues[i + 1]);
        }
        request.execute(new GsonCallback<StatusResult>() {
            @Override
            public void onSuccess(Response<StatusResult> response) {
                StatusResult result = response.body();
                // The backend's message is shown for success and failure alike; a missing body
                // shows a fixed failure text.
                show(result == null ? "请求失败" : result.message);
                // The result must match "success" exactly, including case, and a null onSuccess
                // skips the action.
                if (result != null && "success".equals(result.result) && onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onError(Response<StatusResult> response) {
                // Network or parse errors show one fixed text and never run the action.
                show("网络错误，请稍后再试");
            }
        });
    }

    private void show(String message) {
        // Uses the Application, so toasts need no Activity; App.onCreate must already have run.
        Toast.makeText(App.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
