package com.yy.hiidostatis.inner.implementation;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * Runs TaskManager's work in order on one background thread.
 */
public class TaskExecutor {

    public interface OnTaskRejectedListener {
        void onRejectedTask(ContentTask task);
    }

    /** A task that carries the command it sends, so a rejected one can be stored. */
    public abstract static class ContentTask implements Runnable {
        private final Context mContext;
        private final String mContent;

        public ContentTask(Context context, String content) {
            mContext = context;
            mContent = content;
        }

        public Context getContext() {
            return mContext;
        }

        public String getContent() {
            return mContent;
        }
    }

    private final OnTaskRejectedListener mListener;
    private final ExecutorService mExecutor;
    /** Tasks submitted and not yet finished (or dropped). */
    private int mPending = 0;

    public TaskExecutor(OnTaskRejectedListener listener) {
        mListener = listener;
        mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "hiido-statis");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** A rejected ContentTask goes to the listener; any other rejected task throws RejectedExecutionException. */
    public void submit(final Runnable task) {
        changePending(1);
        try {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        changePending(-1);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            changePending(-1);
            if (!(task instanceof ContentTask))
                throw e;
            mListener.onRejectedTask((ContentTask) task);
        }
    }

    /** Blocks until every task submitted so far, and every task they submit, has run. */
    public synchronized void awaitCompleted() {
        while (mPending > 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Stops the thread; queued tasks are dropped. */
    public void shutDownNow() {
        changePending(-mExecutor.shutdownNow().size());
    }

    private synchronized void changePending(int delta) {
        mPending += delta;
        if (mPending <= 0)
            notifyAll();
    }
}
