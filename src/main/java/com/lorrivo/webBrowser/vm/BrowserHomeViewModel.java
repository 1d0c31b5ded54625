/*
 * Fetches the partner list from the backend with OkGo and publishes it in partnerListLive; nothing
 * is cached, so each call makes a new request.
 */
package com.lorrivo.webBrowser.vm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lorrivo.webBrowser.entity.PartnerEntity;
import com.lorrivo.webBrowser.exe.GsonCallback;
import com.lorrivo.webBrowser.exe.URLS;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BrowserHomeViewModel extends ViewModel {
    public final MutableLiveData<List<PartnerEntity>> partnerListLive = new MutableLiveData<>();

    /** Asks the backend for the partners and posts them to partnerListLive. */
    public void partnerListAll() {
        OkGo.<List<PartnerEntity>>get(URLS.partnerListAll).execute(new GsonCallback<List<PartnerEntity>>() {
            @Override
            public void onSuccess(Response<List<PartnerEntity>> response) {
                // OkGo delivers onSuccess on the main thread, which setValue needs; a null body is
                // published as it is.
                partnerListLive.setValue(response.body());
            }
        });
    }
}
