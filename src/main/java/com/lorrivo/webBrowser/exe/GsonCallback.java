/*
 * An OkGo callback base that, when a request starts, hands each of its file and URL parameters to
 * Util.loge, then turns the response body into T by streaming it through Gson. T is found at run
 * time from the subclass's declared generic superclass, so callers must subclass it with a
 * concrete type, for example new GsonCallback<StatusResult>() {...}.
 */
package com.lorrivo.webBrowser.exe;

import com.lorrivo.webBrowser.Util;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class GsonCallback<T> extends AbsCallback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        HttpParams params = request.getParams();
        LinkedHashMap<String, List<HttpParams.FileWrapper>> fileParamsMap = params.fileParamsMap;
        LinkedHashMap<String, List<String>> urlParamsMap = params.urlParamsMap;
        // Either map may be null; each entry is logged as its key plus the whole value list.
        if (fileParamsMap != null) {
            for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : fileParamsMap.entrySet()) {
                Util.loge(this,"key: " + entry.getKey() + "  value: " + entry.getValue());
            }
        }
        if (urlParamsMap != null) {
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                Util.loge(this,"key: " + entry.getKey() + "  value: " + entry.getValue());
            }
        }
    }



    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response without a body yields null rather than a parse error.
        if (body == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(body.charStream());
        // Works only when the runtime class extends GsonCallback directly with a concrete type
        // argument; a subclass of a subclass, or a raw subclass, has no ParameterizedType here and
        // this cast throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(jsonReader, type);    //泛型反解析
    }


}
