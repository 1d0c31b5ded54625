// Stand-in for the device: runs the app under Robolectric for the Launcher and the tests.
package com.lorrivo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/**
 * Stands in for the Android system around the app under Robolectric, for the Launcher and the
 * tests: it starts the activities and services that the app asks for, keeps the back stack and
 * hands activity results back, taps what the screen shows, and acts as the web engine: a url that
 * a web view loads becomes a finished page in its history. It fetches no pages.
 */
public class Host {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private final Map<WebView, String> pages = new WeakHashMap<>();
    private final Context app = RuntimeEnvironment.getApplication();
    private int shownToasts;
    private int startId;

    public Host(Class<? extends Activity> launcher) {
        start(new Intent(app, launcher), -1);
        settle();
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** Lets posted work run and does what the app asked of the system meanwhile. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dispatch();
            // A frame is drawn, which moves what scrolls (a pager turning to its tab).
            View screen = top().getWindow().getDecorView();
            if (screen.getWidth() > 0) screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Settles until done() holds; background work (network, database, downloads) runs meanwhile. */
    public void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            settle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on\n" + screen());
        }
    }

    public void pause(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            settle();
        }
    }

    /** Taps the view or menu entry that shows text (or has it as its description). */
    public void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        find(root, text, found);
        for (View view : found) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view.isClickable()) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("nothing to tap shows \"" + text + "\" on\n" + screen());
    }

    /** Types text into the field with the id of that name, e.g. et_search. */
    public void type(String idName, String text) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        EditText field = top().findViewById(id);
        if (field == null) throw new IllegalArgumentException("no field " + idName + " on\n" + screen());
        field.setText(text);
        settle();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    /** A link followed in the page that the top screen shows. */
    public void open(String url) {
        webView().loadUrl(url);
        settle();
    }

    /** A download that the page offers. */
    public void download(String url) {
        // User agent and content disposition are empty and the length is -1, where a real web view
        // passes the values that the page sent.
        shadowOf(webView()).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", -1);
        settle();
    }

    public WebView webView() {
        List<View> found = new ArrayList<>();
        collect(top().getWindow().getDecorView(), WebView.class, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no web page on\n" + screen());
        return (WebView) found.get(0);
    }

    /** What the screen shows: texts, field contents, icon words, a dialog, new toasts, notifications. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + " (" + top().getTitle() + ")\n");
        print(top().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n");
            print(dialog.getWindow().getDecorView(), out);
        }
        List<View> webViews = new ArrayList<>();
        collect(top().getWindow().getDecorView(), WebView.class, webViews);
        for (View webView : webViews) {
            out.append("page: ").append(((WebView) webView).getUrl()).append('\n');
        }
        if (ShadowToast.shownToastCount() > shownToasts) {
            shownToasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append(" | ")
                    .append(n.extras.getInt(Notification.EXTRA_PROGRESS)).append("%\n");
        }
        return out.toString();
    }

    private void start(Intent intent, int requestCode) {
        // Only an intent with this app's package in its component is started; any other is printed
        // and dropped, whereas Android would resolve an implicit intent and start a matching
        // activity in this app or another.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        String name = intent.getComponent().getClassName();
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean clearTop = false;
        for (ActivityController<? extends Activity> c : stack) {
            clearTop |= (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && c.get().getClass().getName().equals(name);
        }
        for (ActivityController<? extends Activity> c : stack) {
            // With CLEAR_TOP the screens above the one asked for close, and it comes back.
            if (clearTop && c.get().getClass().getName().equals(name)) return;
            if (clearTask || clearTop) c.get().finish();
        }
        // The old top is paused and stopped before the new screen is created, whereas Android
        // stops it only after the new one is shown.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup();
            requestCodes.put(controller.get(), requestCode);
            stack.push(controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void dispatch() {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            start(next.intent, next.requestCode);
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            try {
                ServiceController<?> controller = services.get(name);
                if (controller == null) {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), service).create();
                    services.put(name, controller);
                }
                controller.withIntent(service).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        finishActivities();
        loadPages();
    }

    /** Closes the finished screens; the one below a closed top gets its result and comes back. */
    private void finishActivities() {
        ActivityController<? extends Activity> oldTop = stack.peek();
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            // The last screen left is never removed or destroyed even when finishing, unlike
            // Android; Launcher checks isFinishing on the top itself.
            if (!c.get().isFinishing() || stack.size() == 1) continue;
            it.remove();
            Activity done = c.get();
            Integer requestCode = requestCodes.remove(done);
            // A result is delivered only when the closed screen was the top, and to whatever
            // screen is now on top; Android hands it to the screen that asked for it.
            if (c == oldTop && requestCode != null && requestCode >= 0) {
                shadowOf(top()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            if (c == oldTop) c.pause().stop();
            c.destroy();
        }
        if (stack.peek() != oldTop) stack.peek().restart().resume();
    }

    /** The web engine's part: each newly loaded url joins the page history and finishes loading. */
    private void loadPages() {
        List<View> webViews = new ArrayList<>();
        collect(top().getWindow().getDecorView(), WebView.class, webViews);
        for (View view : webViews) {
            WebView webView = (WebView) view;
            ShadowWebView shadow = shadowOf(webView);
            String url = shadow.getLastLoadedUrl();
            if (url != null && !url.equals(pages.get(webView))) {
                pages.put(webView, url);
                shadow.pushEntryToHistory(url);
                // Only onPageFinished runs; a real web view calls onPageStarted first, and for a
                // followed link it asks shouldOverrideUrlLoading before loading.
                if (shadow.getWebViewClient() != null) shadow.getWebViewClient().onPageFinished(webView, url);
            }
        }
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void find(View view, String text, List<View> found) {
        if (!visible(view)) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    private static void print(View view, StringBuilder out) {
        if (!visible(view)) return;
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append(view.getResources().getResourceEntryName(view.getId())).append(": ")
                    .append(field.getText().length() > 0 ? field.getText() : "(" + field.getHint() + ")").append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append('[').append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
