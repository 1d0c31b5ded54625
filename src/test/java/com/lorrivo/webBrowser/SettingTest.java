/*
 * Covers the settings screen, the SettingSP store behind it, and the update check. SettingSP is
 * created by reflection, and a second instance reading the first one's value shows the data lives
 * in the shared preferences file setting, not in an instance field. The update tests look up
 * OkDownload tasks by apk file name. With the stored update.json no task for version 1.1 appears,
 * while a rewritten file naming 1.2 starts a download.
 */
package com.lorrivo.webBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivo.host.Host;
import com.lorrivo.webBrowser.exe.SettingSP;
import com.lorrivo.webBrowser.ui.act.LoginActivity;
import com.lorrivo.webBrowser.ui.act.SettingActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;

public class SettingTest extends AppTestBase {

    @Test
    public void settingsShowStoredValuesAndLoginOpensLogin() throws Exception {
        Host host = new Host(SettingActivity.class);
        String screen = host.screen();
        // The screen text is passed as the failure message, so a failing run shows what was
        // actually displayed.
        assertTrue(screen, screen.contains("设置") && screen.contains("baidu") && screen.contains("Android") && screen.contains("未绑定"));
        host.tap("登录");
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void settingSpKeepsItsValuesAcrossRestarts() throws Exception {
        Constructor<SettingSP> create = SettingSP.class.getDeclaredConstructor();
        create.setAccessible(true);
        // Two separate instances agree on Desktop, and the raw read confirms the preferences file
        // name setting and the key ua.
        create.newInstance().setUa("Desktop");
        assertEquals("Desktop", create.newInstance().getUa());
        assertEquals("Desktop", RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).getString("ua", null));
    }

    @Test
    public void updateRowDownloadsNothingForTheCurrentVersion() throws Exception {
        Host host = new Host(SettingActivity.class);
        host.tap("检查更新");
        // A fixed pause is used because the check is that no task appears, which waitFor cannot
        // express.
        host.pause(1000);
        assertNull(OkDownload.getInstance().getTask("com.lorrivo.webBrowser_1.1.apk"));
    }

    @Test
    public void newerUpdateIsDownloadedThenDeletedForItsSignature() throws Exception {
        String update = writeData("update.json", "{\"title\":\"1.2\",\"downloadUrl\":\"files/update.apk\"}");
        try {
            Host host = new Host(SettingActivity.class);
            host.tap("检查更新");
            String name = "com.lorrivo.webBrowser_1.2.apk";
            // The task key is the apk name built from the package and the version,
            // com.lorrivo.webBrowser_1.2.apk here. The wait lasts until that task reports FINISH.
            host.waitFor(() -> OkDownload.getInstance().getTask(name) != null
                    && OkDownload.getInstance().getTask(name).progress.status == Progress.FINISH);
            DownloadTask task = OkDownload.getInstance().getTask(name);
            File apk = new File(host.top().getExternalCacheDir(), "update/" + name);
            // The apk is saved under update in the activity's external cache dir, and the full
            // served length must have arrived.
            assertEquals(apk.getAbsolutePath(), task.progress.filePath);
            assertEquals(servedFile("update.apk").length, task.progress.currentSize);
            // settle runs the work queued after the download finishes. That work must delete the
            // apk and must start no activity.
            host.settle();
            assertFalse(apk.exists());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Puts the original update.json back so later tests see the current version again.
            writeData("update.json", update);
        }
    }
}
