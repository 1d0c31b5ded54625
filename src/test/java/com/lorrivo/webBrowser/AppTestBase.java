/*
 * Gives each Robolectric test a running backend that serves a private copy of its data tree, plus
 * helpers to read and rewrite that copy. The first test in a JVM finds backend.data unset, so it
 * copies the tree into target/backend-data and points the property there. Later tests skip the
 * copy, and Backend.start returns at once because its server is already running.
 */
package com.lorrivo.webBrowser;

import com.lorrivo.backend.Backend;
import com.lorrivo.webBrowser.exe.URLS;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** Starts the backend stand-in once, on a copy of its data that tests may change. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The path is relative to the working directory. writeData, servedFile and the backend all
     * read this same tree, so an edit made through writeData is what the backend serves next.
     */
    static final Path DATA = Paths.get("target/backend-data");

    @Before
    public void startBackend() throws IOException {
        // The property also acts as a done flag. Once it is set the copy is never repeated, so a
        // file changed by one test stays changed for later tests unless that test restores it.
        if (System.getProperty("backend.data") == null) {
            Path source = Paths.get("stubs/backend/data");
            try (Stream<Path> files = Files.walk(source)) {
                // Files.walk yields each directory before its contents, so a parent folder exists
                // before any file is copied into it. REPLACE_EXISTING lets files left in the
                // target folder by an earlier run be overwritten.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path copy = DATA.resolve(source.relativize(file).toString());
                    if (Files.isDirectory(file)) Files.createDirectories(copy);
                    else Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            System.setProperty("backend.data", DATA.toString());
        }
        Backend.start();
    }

    /** Replaces a data file of the backend for the test, returning what it held. */
    static String writeData(String name, String content) throws IOException {
        // The old content is read before anything is written, so the caller can put it back in a
        // finally block. A missing file throws here and nothing is written.
        String old = new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
        Files.write(DATA.resolve(name), content.getBytes(StandardCharsets.UTF_8));
        return old;
    }

    static byte[] servedFile(String name) throws IOException {
        return Files.readAllBytes(DATA.resolve("files").resolve(name));
    }

    static String fileUrl(String name) {
        return URLS.BASE_URL + "files/" + name;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
