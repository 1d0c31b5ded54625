/*
 * A lazily created singleton that reads phone, wechat, engine and ua from the private "setting"
 * preferences once, in its constructor, with defaults. Getters return the cached fields; each
 * setter updates its field and then writes the new value back with apply().
 */
package com.lorrivo.webBrowser.exe;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrivo.webBrowser.App;

public class SettingSP {
    private String phone;
    private String wechat;
    private String engine;

    private String ua;

    /**
     * Field initializers run before the constructor body, so prefs is ready when the constructor
     * reads it; App.getApp() must already return a context when getInstance is first called.
     */
    private SharedPreferences prefs = App.getApp().getSharedPreferences("setting", Context.MODE_PRIVATE);

    private SettingSP() {
        phone = prefs.getString("phone", "未绑定");
        engine = prefs.getString("engine", "baidu");
        ua = prefs.getString("ua", "Android");
        wechat = prefs.getString("wechat", "未绑定");
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        // apply() writes in the background; the getter still sees the new value at once because it
        // reads the field.
        prefs.edit().putString("phone", phone).apply();
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
        prefs.edit().putString("wechat", wechat).apply();
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
        prefs.edit().putString("engine", engine).apply();
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
        prefs.edit().putString("ua", ua).apply();
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so there is only
     * ever one instance.
     */
    private static class SettingSPHolder{
        static SettingSP instance = new SettingSP();
    }

    public static SettingSP getInstance(){
        return SettingSPHolder.instance;
    }
}
