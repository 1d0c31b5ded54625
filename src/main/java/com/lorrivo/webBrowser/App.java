/*
 * Keeps the Application in a static field from onCreate on, so code without a Context can reach
 * it; it is null before that.
 */
package com.lorrivo.webBrowser;

import android.app.Application;

public class App extends Application {
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static App getApp() {
        return app;
    }
}
