// Stand-in for the OkGo library class com.lzy.okgo.callback.AbsCallback, written for this project.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Called on the caller's thread before the request is sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Called on a background thread to turn the HTTP response into the result. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    /** Called on the main thread after onSuccess or onError. */
    public void onFinish() {
    }
}
