/*
 * Lists OkDownload's download tasks in a RecyclerView through DownloadAdapter and lets the user
 * remove them all. onCreate subscribes to OkDownload's all-tasks-ended callback and to the local
 * "update" broadcast. onDestroy unsubscribes from both and also undoes the adapter's own
 * registrations. The broadcast leads to an install-permission request, whose answer is handled in
 * onRequestPermissionsResult.
 */
package com.lorrivo.webBrowser.ui.act;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.ui.adapter.DownloadAdapter;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

public class DownloadManagerActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    private DownloadAdapter adapter;
    private OkDownload downloadManager;

    @BindView(R.id.rv_download)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        ButterKnife.bind(this);

        downloadManager = OkDownload.getInstance();
        adapter = new DownloadAdapter(this);
        // Loads the adapter's data before it is attached to the RecyclerView.
        adapter.updateData(0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        downloadManager.addOnAllTaskEndListener(this);
        // Listens only on the app-local broadcast bus, for the action "update".
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("update"));
    }

    /** UpdateService's call when this app may not install yet: asks for it, answered under 104. */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityCompat.requestPermissions(DownloadManagerActivity.this,
                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 104);
        }
    };

    @Override
    public void onAllTaskEnd() {
        Toast.makeText(this, "所有下载任务已结束", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration made in onCreate is undone here, so OkDownload and the broadcast
        // manager stop calling back into a destroyed activity.
        downloadManager.removeOnAllTaskEndListener(this);
        adapter.unRegister();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row on return, since task states may have changed while the screen was
        // hidden.
        adapter.notifyDataSetChanged();
    }

    public void removeAll(View view) {
        // Removes every task in the manager, then reloads the adapter's list and redraws it so the
        // emptied list shows at once.
        downloadManager.removeAll();
        adapter.updateData(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被取消时结果数组为空
        if (requestCode == 104 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "已经获得授权，可以安装", Toast.LENGTH_SHORT).show();
            } else { // 手动打开授权开关
                Toast.makeText(this, "没有权限，请授权", Toast.LENGTH_SHORT).show();
                // On denial, opens the system settings screen for allowing installs from unknown
                // sources, under request code 106.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 106);
            }
        }
    }
}
