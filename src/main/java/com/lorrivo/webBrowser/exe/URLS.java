/*
 * Endpoint constants, each built as BASE_URL plus a path and fixed when the interface is
 * initialized.
 */
package com.lorrivo.webBrowser.exe;

public interface URLS {
    // The backend; the system property lorrivo.baseUrl points it elsewhere, such as a stand-in on this machine.
    String BASE_URL = System.getProperty("lorrivo.baseUrl", "http://203.0.113.10/");
    String BASE_H5_URL = "http://h5.example/index.html";
    /**
     * BASE_URL is read only once, so setting the property after these constants are loaded does
     * not change them.
     */
    String sendCodeApp = BASE_URL + "code/sendCodeApp/";
    String register = BASE_URL + "appUser/register/";
    String findAppUser = BASE_URL + "appUser/findAppUser";
    String bindWX = BASE_URL + "appUser/appUserUpdateSave";
    String findPwd = BASE_URL + "appUser/findPwd/";
    String partnerListAll = BASE_URL + "partner/partnerListAll";
    String login = BASE_URL + "appUser/getInfo/";
    /**
     * The trailing 1 is part of the constant itself, unlike the slash-ended paths above.
     */
    String update = BASE_URL + "uploadInfo/findUploadInfo/1";
}
