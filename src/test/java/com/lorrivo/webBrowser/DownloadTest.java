/*
 * Tests downloads at two levels. DownloadManagerService and its manager screen are driven through
 * intents and taps, and DownloadTask is run directly with a listener that records its events.
 * Files are served from the backend's files folder through fileUrl. The service saves into lorrivo
 * under external storage, and the bare task saves into new_Download. The resume test also starts a
 * local HTTP server on a free port to see how a partial file is finished when a Range request is
 * ignored or refused.
 */
package com.lorrivo.webBrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.lorrivo.host.Host;
import com.lorrivo.webBrowser.entity.DownloadInfoEntity;
import com.lorrivo.webBrowser.service.DownloadManagerService;
import com.lorrivo.webBrowser.service.DownloadTask;
import com.lorrivo.webBrowser.ui.act.DownloadManagerActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadTest extends AppTestBase {
    /**
     * The Robolectric application, used to start the service and to send local broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    static DownloadInfoEntity info(String name) {
        DownloadInfoEntity info = new DownloadInfoEntity();
        // Only the URL and the name are set; every other field keeps its default.
        info.download_url = fileUrl(name);
        info.download_name = name;
        return info;
    }

    private void startDownload(String name) {
        // The entity travels under the downloadInfo extra. For this putExtra overload to accept
        // it, DownloadInfoEntity must be Serializable or Parcelable.
        app.startService(new Intent(app, DownloadManagerService.class).putExtra("downloadInfo", info(name)));
    }

    @Test
    public void serviceDownloadsIntoLorrivoWithNotifications() throws Exception {
        Host host = new Host(DownloadManagerActivity.class);
        startDownload("sample.bin");
        // The finished notification must show the name and 100%, and the saved copy must then
        // match the served bytes exactly.
        host.waitFor(() -> host.screen().contains("notification: 下载完成 | sample.bin | 100%"));
        File file = new File(Environment.getExternalStorageDirectory(), "lorrivo/sample.bin");
        assertArrayEquals(servedFile("sample.bin"), Files.readAllBytes(file.toPath()));
        // missing.bin is absent from the files folder, so the backend answers 404 and the service
        // must report a failure.
        startDownload("missing.bin");
        host.waitFor(() -> host.screen().contains("notification: 下载失败 | missing.bin"));
        // The system restarts the sticky service with no intent after killing it.
        assertEquals(Service.START_NOT_STICKY, Robolectric.setupService(DownloadManagerService.class).onStartCommand(null, 0, 1));
    }

    @Test
    public void managerListsTasksToastsWhenAllEndAndRemovesAll() throws Exception {
        Host host = new Host(DownloadManagerActivity.class);
        // Clears tasks left by earlier tests, so the toast below depends only on the two downloads
        // started here.
        host.tap("全部删除");
        startDownload("sample.bin");
        startDownload("update.apk");
        // This toast appears once every task has ended, so both downloads are done before the
        // manager is opened again.
        host.waitFor(() -> "所有下载任务已结束".equals(toast()));
        host.back();
        // A new manager instance reads the task list afresh and must show both files at 100%.
        Host manager = new Host(DownloadManagerActivity.class);
        manager.waitFor(() -> manager.screen().contains("sample.bin\n100%") && manager.screen().contains("update.apk\n100%"));
        manager.tap("全部删除");
        assertEquals(0, ((RecyclerView) manager.top().findViewById(R.id.rv_download)).getAdapter().getItemCount());
        // Deleting all tasks must also delete their downloaded files, not only the list rows.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "lorrivo/sample.bin").exists());
    }

    @Test
    public void updateBroadcastAsksForTheInstallPermission() throws Exception {
        Host host = new Host(DownloadManagerActivity.class);
        // The update broadcast must make the manager request a permission with request code 104.
        // settle lets the broadcast and the request run before the check.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("update"));
        host.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(host.top()).getLastRequestedPermission();
        assertEquals(104, request.requestCode);
        // A denial is fed back by hand, because Robolectric records a permission request but never
        // answers it. The denial must show the no-permission toast.
        host.top().onRequestPermissionsResult(104, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限，请授权", toast());
    }

    /** Runs a DownloadTask to its end and returns what its listener heard. */
    static List<String> run(Host host, DownloadInfoEntity info, boolean pause, boolean cancel) throws Exception {
        List<String> heard = new ArrayList<>();
        // Each callback appends one word, so the list keeps the order of events. Any number of
        // progress entries may come before the final event.
        DownloadTask task = new DownloadTask(new DownloadTask.DownloadListener() {
            public void onSuccess() { heard.add("success"); }
            public void onFailed() { heard.add("failed"); }
            public void onPaused() { heard.add("paused"); }
            public void onCanceled() { heard.add("canceled"); }
            public void onProgress(int progress) { heard.add("progress " + progress); }
        });
        task.execute(info);
        // Pause and cancel are called right after execute. The expected end event is then paused
        // or canceled, matching which flag was set.
        if (pause) task.pauseDownload();
        if (cancel) task.cancelDownload();
        // The first entry that is not progress is taken as the end of the run.
        host.waitFor(() -> heard.size() > 0 && !heard.get(heard.size() - 1).startsWith("progress"));
        return heard;
    }

    @Test
    public void downloadTaskResumesAPartialFile() throws Exception {
        Host host = new Host(DownloadManagerActivity.class);
        byte[] served = servedFile("sample.bin");
        File file = new File(Environment.getExternalStorageDirectory(), "new_Download/sample.bin");
        file.getParentFile().mkdirs();
        // Only the first 100000 bytes are left on disk, so the task resumes with a Range request
        // and the backend answers 206 with the rest.
        Files.write(file.toPath(), Arrays.copyOf(served, 100000));
        List<String> heard = run(host, info("sample.bin"), false, false);
        assertEquals("success", heard.get(heard.size() - 1));
        assertTrue(heard.contains("progress 100"));
        // The test expects no 30% report, so progress must count the bytes already on disk rather
        // than starting from zero.
        assertFalse(heard.contains("progress 30"));
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // A server that ignores the range sends the whole file; one that refuses it sends an error page.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Only a ranged request to /refuses gets the 500 error body. Every other request,
            // ranged or not, gets the whole file with 200, as a server that ignores ranges would
            // send.
            boolean refused = ex.getRequestHeaders().containsKey("Range") && ex.getRequestURI().getPath().equals("/refuses");
            byte[] body = refused ? "error".getBytes(StandardCharsets.UTF_8) : served;
            ex.sendResponseHeaders(refused ? 500 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The server was bound to port 0, so the OS chose a free port; it is read back here to
            // build the URLs.
            String at = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            DownloadInfoEntity info = info("sample.bin");
            // The previous run completed the file, so it is cut back to the partial length before
            // each run.
            Files.write(file.toPath(), Arrays.copyOf(served, 100000));
            info.download_url = at + "ignores";
            heard = run(host, info, false, false);
            assertEquals("success", heard.get(heard.size() - 1));
            // After a 200 answer to a ranged request, the task must not append the whole body to
            // the partial file, so the result must equal the served bytes.
            assertArrayEquals(served, Files.readAllBytes(file.toPath()));
            Files.write(file.toPath(), Arrays.copyOf(served, 100000));
            info.download_url = at + "refuses";
            // A 500 answer must make failed the first event, ahead of any progress.
            assertEquals("failed", run(host, info, false, false).get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadTaskReportsFailurePauseAndCancel() throws Exception {
        Host host = new Host(DownloadManagerActivity.class);
        // Makes sure the task's target folder exists before these runs.
        new File(Environment.getExternalStorageDirectory(), "new_Download").mkdirs();
        assertEquals(Arrays.asList("failed"), run(host, info("missing.bin"), false, false));
        // Pausing right after the start must end with paused alone, with no progress reported
        // first.
        assertEquals(Arrays.asList("paused"), run(host, info("update.apk"), true, false));
        assertEquals(Arrays.asList("canceled"), run(host, info("sample.bin"), false, true));
        // Cancel must also delete the partly written file.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "new_Download/sample.bin").exists());
    }
}
