// Stand-in for the OkServer library class com.lzy.okserver.task.XExecutor, written for this project.
package com.lzy.okserver.task;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadTask;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** Thread pool that takes higher-priority downloads first and reports when all have ended. */
public class XExecutor extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final AtomicInteger THREADS = new AtomicInteger();

    /** Higher priority first, then submission order. */
    private static final Comparator<Runnable> ORDER = (a, b) -> {
        Entry x = (Entry) a;
        Entry y = (Entry) b;
        return x.priority != y.priority ? Integer.compare(y.priority, x.priority) : Long.compare(x.seq, y.seq);
    };

    private final List<OnAllTaskEndListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger pending = new AtomicInteger();

    public XExecutor(int poolSize) {
        super(poolSize, poolSize, 10, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(11, ORDER), r -> {
                    Thread thread = new Thread(r, "XExecutor-" + THREADS.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        allowCoreThreadTimeOut(true);
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void execute(Runnable command) {
        Entry entry = command instanceof Entry ? (Entry) command : new Entry(command);
        pending.incrementAndGet();
        try {
            super.execute(entry);
        } catch (RuntimeException e) {
            pending.decrementAndGet();
            throw e;
        }
    }

    /** Takes a not yet started task (given as submitted) off the queue. */
    @Override
    public boolean remove(Runnable task) {
        if (task instanceof Entry) {
            return super.remove(task); // the pool's own clean-up, counted by execute()
        }
        for (Runnable queued : getQueue()) {
            if (((Entry) queued).task == task && super.remove(queued)) {
                taskEnded();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        taskEnded();
    }

    private void taskEnded() {
        // The listeners fire once the count of submitted but unended tasks reaches zero, which
        // also counts tasks taken off the queue by remove; OkServer's XExecutor decides this in
        // afterExecute from the active count and queue size instead.
        if (pending.decrementAndGet() == 0 && !listeners.isEmpty()) {
            OkGo.getInstance().getDelivery().post(() -> {
                for (OnAllTaskEndListener listener : listeners) {
                    listener.onAllTaskEnd();
                }
            });
        }
    }

    private static final class Entry implements Runnable {
        final Runnable task;
        final int priority;
        final long seq = SEQUENCE.getAndIncrement();

        Entry(Runnable task) {
            this.task = task;
            this.priority = task instanceof DownloadTask ? ((DownloadTask) task).progress.priority : 0;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
