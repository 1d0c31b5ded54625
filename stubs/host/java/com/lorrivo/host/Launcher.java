// Stand-in for the device's start: the backend stand-in, then the app under Robolectric.
package com.lorrivo.host;

import android.app.Activity;

import com.lorrivo.backend.Backend;
import com.lorrivo.webBrowser.ui.act.BrowserHomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the app on this machine: the backend stand-in, then the launcher activity (or the one
 * named as the first argument) under Robolectric, which stands in for the device. It prints what
 * the screen shows and then takes commands, one a line, from standard input; see HELP.
 */
public class Launcher {
    static final String HELP = "commands: tap TEXT | type FIELD_ID TEXT | back | open URL (a link in the page)"
            + " | download URL (a download the page offers) | wait SECONDS | show | quit";

    public static void main(String[] args) {
        Backend.start();
        // A system property, not a static field: Robolectric loads Launch again in its own class loader.
        if (args.length > 0) System.setProperty("launch.activity", args[0]);
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            String name = System.getProperty("launch.activity", BrowserHomeActivity.class.getName());
            Host host = new Host(Class.forName(name).asSubclass(Activity.class));
            host.pause(1000);
            System.out.print(host.screen());
            System.out.println(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
                String[] words = line.trim().split(" ", 2);
                String arg = words.length > 1 ? words[1] : "";
                try {
                    switch (words[0]) {
                        case "tap": host.tap(arg); break;
                        case "type": host.type(arg.split(" ", 2)[0], arg.contains(" ") ? arg.split(" ", 2)[1] : ""); break;
                        case "back": host.back(); break;
                        case "open": host.open(arg); break;
                        case "download": host.download(arg); break;
                        case "wait": host.pause(arg.isEmpty() ? 1000 : (long) (Double.parseDouble(arg) * 1000)); break;
                        case "show": break;
                        default: System.out.println(HELP); continue;
                    }
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                    continue;
                }
                host.pause(300); // answers from the backend on this machine come back meanwhile
                System.out.print(host.screen());
                if (host.top().isFinishing()) {
                    System.out.println("(the app closed)");
                    return;
                }
            }
        }
    }
}
