/*
 * Persists bookmarks and browsing history off the main thread. Callers use the two static start
 * methods, which pack a name and URL into an intent tagged with an action string. IntentService
 * queues these intents and runs onHandleIntent for each on a single worker thread in arrival
 * order, so saves never run concurrently. onHandleIntent picks the handler by action, and each
 * handler stamps the current time onto a new entity and passes it to its repository singleton.
 */
package com.lorrivo.webBrowser.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lorrivo.webBrowser.entity.BookmarkEntity;
import com.lorrivo.webBrowser.entity.WebInfoEntity;
import com.lorrivo.webBrowser.repository.BookmarkRepository;
import com.lorrivo.webBrowser.repository.HistoryRepository;

/**
 * An {@link IntentService} subclass for saving bookmarks and history
 * on a separate handler thread.
 */
public class SaveDataIntentService extends IntentService {



    /**
     * Both repositories are fetched once when the service instance is created and shared by every
     * queued intent.
     */
    private final BookmarkRepository bookmarkRepository = BookmarkRepository.getInstance();
    private final HistoryRepository historyRepository = HistoryRepository.getInstance();

    /**
     * The action and extra keys are private, so intents for this service are meant to be built
     * through the static methods below.
     */
    private static final String ACTION_SAVE_BOOKMARK = "com.example.testwebbrower.action.save_bookmark";
    private static final String ACTION_SAVE_HISTORY = "com.example.testwebbrower.action.save_history";

    private static final String EXTRA_NAME = "com.example.testwebbrower.extra.PARAM1";
    private static final String EXTRA_URL = "com.example.testwebbrower.extra.PARAM2";

    public SaveDataIntentService() {
        super("SaveDataIntentService");
    }

    /**
     * Starts this service to save a bookmark with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startSaveBookMark(Context context, String name, String url) {
        Intent intent = new Intent(context, SaveDataIntentService.class);
        intent.setAction(ACTION_SAVE_BOOKMARK);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    /**
     * Same as startSaveBookMark apart from the history action; both use the same extra keys.
     */
    public static void startSaveHistory(Context context, String name,String url){
        Intent intent = new Intent(context, SaveDataIntentService.class);
        intent.setAction(ACTION_SAVE_HISTORY);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and unrecognised actions fall through without saving anything.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SAVE_BOOKMARK.equals(action)) {
                final String name = intent.getStringExtra(EXTRA_NAME);
                final String url = intent.getStringExtra(EXTRA_URL);
                handleSaveBookmark(name, url);
            } else if (ACTION_SAVE_HISTORY.equals(action)) {
                final String name = intent.getStringExtra(EXTRA_NAME);
                final String url = intent.getStringExtra(EXTRA_URL);
                handleSaveHistory(name, url);
            }

        }
    }

    /**
     * Saves a bookmark in the provided background thread with the provided
     * parameters.
     */
    private void handleSaveBookmark(String name, String url) {

        BookmarkEntity model = new BookmarkEntity();
        model.name = name;
        model.url = url;
        // The stored time is taken when the queued intent is handled, not when it was sent.
        model.time = System.currentTimeMillis();

        bookmarkRepository.addBookmark(model);
    }

    private void handleSaveHistory(String name, String url) {

        WebInfoEntity model = new WebInfoEntity();

        model.webTitle = name;
        model.webURL = url;
        model.webRequestTime = System.currentTimeMillis();

        historyRepository.addOneHistory(model);
    }
}
