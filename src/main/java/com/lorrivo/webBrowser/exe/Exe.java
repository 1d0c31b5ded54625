/*
 * Three executors: two separate fixed pools of four threads for local and network work, and UI,
 * which hands runnables to the main thread.
 */
package com.lorrivo.webBrowser.exe;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Exe {
    public Executor IO; // 本地读写操作
    public Executor NET; // 网络访问
    public Executor UI; // 更新UI

    public Exe() {
        IO = Executors.newFixedThreadPool(4);
        NET = Executors.newFixedThreadPool(4);
        // Each Exe creates its own pools, so every owner of an Exe gets its own threads.
        UI = new MainThreadExecutor();
    }

    class MainThreadExecutor implements Executor {
        Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(@NonNull Runnable runnable) {
            // Posts rather than running inline, so execute returns at once even when it is called
            // on the main thread.
            handler.post(runnable);
        }
    }
}
