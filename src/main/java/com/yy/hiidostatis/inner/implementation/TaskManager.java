/*
 * Sends statistics command strings over HTTP on a background executor, falling back to a cache
 * file when a send fails or the in-memory queue grows large. send submits a task whose doSend
 * either queues the command, when another send is in flight, or posts it synchronously. Each
 * success hands the oldest queued command to a new executor task, so the queue drains as a chain,
 * and an empty queue may trigger a reload of stored records. The single shared instance owns the
 * memory set, the working flag, the throttle counters and one lazily created serializer for the
 * cache file.
 */
package com.yy.hiidostatis.inner.implementation;

import android.content.Context;
import android.os.SystemClock;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.inner.util.L;
import com.yy.hiidostatis.inner.util.Util;
import com.yy.hiidostatis.inner.util.http.IStatisHttpUtil;
import com.yy.hiidostatis.inner.util.http.StatisHttpEncryptUtil;
import com.yy.hiidostatis.inner.util.http.StatisHttpUtil;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

public class TaskManager {

    /**
     * Pause taken in doSend once the burst allowance is used up, in milliseconds.
     */
    private static final int SLEEP_DURATION = 15000;
    /**
     * Number of back-to-back sends allowed before that pause.
     */
    private static final int HTTP_CONTINUOUS_NUM_THRESHOLD = 10;
    /**
     * Two sends closer than this many milliseconds count as back-to-back.
     */
    private static final long HTTP_INTERVAL_OF_CONTINUOUS = 5000;
    /**
     * Once the memory queue holds this many commands, fresh commands deferred while busy are
     * written to the file first.
     */
    private static final int PENDING_COMMAND_CAPACITY = 50;
    private static final String CACHE_NAME = "Hiido_Statis_module_used_file_v1";
    final IStatisHttpUtil mHttpUtil;
    private final TaskExecutor mExecutor;
    private static TaskManager mInstance = new TaskManager();
    /**
     * Set before each synchronous post and cleared only when a chain finds the queue empty or a
     * post fails; chained sends pass withStored true to get past this flag.
     */
    private boolean mIsWorking = false;// 判断是否正在发数据
    /**
     * Insertion-ordered and duplicate-free, so identical command strings collapse into one entry
     * and the first element is always the oldest.
     */
    private final Set mCommands = new LinkedHashSet();// 缓存
    /**
     * Remaining burst allowance; it drops only on back-to-back sends and is reset to the threshold
     * after each pause.
     */
    private int mLeftHttpReq = HTTP_CONTINUOUS_NUM_THRESHOLD;
    private long mLastSendTime = 0;
    /**
     * Static and created on first use by getContentSerializer.
     */
    private static ContentSerializer mContentSerializer;

    private TaskManager() {
        // Tasks refused by the executor are persisted to the file rather than dropped.
        TaskExecutor.OnTaskRejectedListener taskRejectedListener = new TaskExecutor.OnTaskRejectedListener() {
            @Override
            public void onRejectedTask(TaskExecutor.ContentTask contentTask) {
                L.brief("Store rejected task %s", contentTask.getContent());
                storeCommand(contentTask.getContext(), contentTask.getContent());
            }
        };
        mExecutor = new TaskExecutor(taskRejectedListener);

        // The encrypting client is chosen when no test server is configured.
        if (isEncrypt()) {
            mHttpUtil = new StatisHttpEncryptUtil();
        } else {
            mHttpUtil = new StatisHttpUtil();
        }
        mHttpUtil.setTestServer(HiidoSDK.instance().getOptions().testServer);
    }

    final void doSend(Context context, String command, boolean continueResend, boolean withStored) {
        if (Util.empty(command))
            return;
        // A fresh command arriving while a send is in flight is deferred, not posted alongside it:
        // with 50 or more queued it goes to the file, and it joins the memory set only if that
        // save fails or the queue is smaller.
        if (!withStored && mIsWorking) {
            boolean result = false;
            if (mCommands.size() >= PENDING_COMMAND_CAPACITY) {
                ContentSerializer cs = getContentSerializer();
                cs.open(context, false);
                result = cs.save(command);
                cs.close();
            }
            if (!result) {
                if (continueResend && !mCommands.isEmpty()) {
                    mCommands.add(command);
                } else {
                    mCommands.add(command);
                }
            }
            return;
        }
        // Example: from 10, ten sends each under 5 s after the previous compare 10 down to 1 and
        // pass; the eleventh compares 0, sleeps 15 s on this executor thread and resets the
        // allowance to 10.
        if (SystemClock.elapsedRealtime() - mLastSendTime < HTTP_INTERVAL_OF_CONTINUOUS) {
            if (mLeftHttpReq-- <= 0) {
                L.warn(this, "HTTP_CONTINUOUS is frequently: sleep %d ms", SLEEP_DURATION);
                mLeftHttpReq = HTTP_CONTINUOUS_NUM_THRESHOLD;
                SystemClock.sleep(SLEEP_DURATION);
            }
        }

        mIsWorking = true;
        // Taken after any sleep, so the next gap is measured from this post.
        mLastSendTime = SystemClock.elapsedRealtime();

        boolean ret = mHttpUtil.sendSync(command,null,null);

        L.debug(this, "Return value: %B to send command %s.", ret, command);
        if (ret) {
            // On success the next queued command is posted by a new task, keeping the queue
            // draining; with nothing queued, a reload from the file is scheduled about half the
            // time when the network is up.
            if (!mCommands.isEmpty()) {
                sendFirstPendingCommand(context, true);
            } else {
                mIsWorking = false;
                if (Util.isNetworkAvailable(context) && Math.random() < 0.5)
                    sendStored(context);
            }
        } else {
            // On failure this command and every queued one go to the file, and the chain stops.
            storeCommandWithPendings(context, command);
            mIsWorking = false;
        }
    }

    /**
     * Moves file records into memory, then starts a chain with withStored false, so if a send is
     * already in flight the first record is simply queued again.
     */
    final void doSendStored(Context context) {
        Set stored = fetchAllStored(context);
        if (Util.empty(stored)) {
            L.brief("No stored records.");
        }else{
            mCommands.addAll(stored);
            sendFirstPendingCommand(context, false);
        }
    }

    /**
     * Returns true when nothing is pending. The memory queue is cleared once it is saved, and kept
     * when saving fails.
     */
    final boolean doStorePendingCommands(final Context context) {
        // An empty queue counts as success without touching the file.
        boolean hasSucceed = true;
        if (!mCommands.isEmpty()) {
            ContentSerializer cs = getContentSerializer();
            if (!cs.open(context, false)) {
                hasSucceed = false;
                L.error(this, "Failed to flush pending commands.");
            } else {
                hasSucceed = cs.save(mCommands, null);
                if (hasSucceed) {
                    mCommands.clear();
                }
                cs.close();
                if (!hasSucceed) {
                    L.warn(this, "%B store pending commands.mCommands.size=%d", hasSucceed, mCommands.size());
                }
            }
        }
        return hasSucceed;
    }

    /**
     * Returns null when the file cannot be opened, holds nothing, is over its limit (it is then
     * emptied and its records discarded), or loading throws; otherwise returns the loaded set
     * after emptying the file.
     */
    private Set fetchAllStored(Context context) {
        ContentSerializer cs = getContentSerializer();
        Set stored = null;
        if (cs.open(context, true)) {
            Set loaded = null;
            boolean needClear = false;
            if (cs.haveUnsend()) {
                if (cs.exceedsLimit()) {
                    cs.close();
                    // Reopened with the same flag used by every save and drop before the file is
                    // emptied.
                    cs.open(context, false);
                    cs.dropAll();
                } else {
                    try {
                        loaded = cs.loadAll();
                        needClear = true;
                    } catch (IOException e) {
                        L.error(this, "Failed to load all stored commands for %s.", e);
                        needClear = true;
                    }
                }
            }
            cs.close();
            if (!Util.empty(loaded)) {
                // loaded records are removed from the file once taken into memory
                if (needClear) {
                    cs.open(context, false);
                    cs.dropAll();
                    cs.close();
                }
                stored = loaded;
            }
        }
        return stored;
    }

    /**
     * Double-checked creation of the one serializer shared by every caller.
     */
    private ContentSerializer getContentSerializer() {
        if (mContentSerializer == null) {
            synchronized (this) {
                if (mContentSerializer == null)
                    mContentSerializer = new ContentSerializer(CACHE_NAME);
            }
        }
        return mContentSerializer;
    }

    public static TaskManager instance() {
        return mInstance;
    }

    /**
     * True when the configured test server string is empty; the logged flags are fixed values.
     */
    private boolean isEncrypt() {
        HiidoSDK hiidoProfile = HiidoSDK.instance();

        String testServer = hiidoProfile.getOptions().testServer;

        L.brief("isEncrypt[%b],isEncryptTestServer[%b],testServer[%s]",
                true, false, "" + testServer);
        return Util.empty(testServer);
    }

    private void sendFirstPendingCommand(Context context, boolean withStored) {
        if (!mCommands.isEmpty()) {
            // Removed from the queue before submission so it is not sent twice; withStored is
            // carried into the task so a chained send skips the busy check.
            final String command = (String) mCommands.iterator().next();
            mCommands.remove(command);
            final boolean realWithStored = withStored;
            TaskExecutor.ContentTask sendTask = new TaskExecutor.ContentTask(context, command) {

                @Override
                public void run() {
                    doSend(context, command, false, realWithStored);
                }
            };

            mExecutor.submit(sendTask);
        }
    }

    /**
     * Persists one command, emptying the file first when it is over its limit; if the save fails
     * the command is kept in memory instead. A null context or empty command is ignored.
     */
    final void storeCommand(Context context, String command) {
        if (context != null && !Util.empty(command)) {
            ContentSerializer cs = getContentSerializer();
            cs.open(context, false);
            if (cs.exceedsLimit()) {
                cs.dropAll();
            }
            boolean result = cs.save(command);
            cs.close();
            if (!result) {
                L.debug(this, "save to file fail,add to cache. command:%s", command);
                mCommands.add(command);
            }
        }
    }

    private void storeCommandWithPendings(Context context, String command) {
        if (context != null) {
            ContentSerializer cs = getContentSerializer();
            cs.open(context, false);
            if (cs.exceedsLimit())
                cs.dropAll();

            Set failed = new LinkedHashSet();
            // The failed command joins the queue so one save writes them all.
            mCommands.add(command);
            boolean hasSucceed = cs.save(mCommands, failed);
            // On success the queue is replaced by the entries the serializer reported in failed;
            // on failure everything stays queued.
            if (hasSucceed) {
                mCommands.clear();
                mCommands.addAll(failed);
            }
            L.debug(this, "Is there commands : %b", cs.haveUnsend());
            cs.close();
        }
    }

    public void awaitCompleted() {
        mExecutor.awaitCompleted();
    }

    public TaskExecutor getExecutor() {
        return mExecutor;
    }

    /**
     * The task enters doSend as a fresh command, so it is queued if a send is in flight; a refused
     * submission is written to the file directly.
     */
    public void send(Context context, String command) {
        final Context subContext = context;
        final String subCommand = command;
        TaskExecutor.ContentTask sendTask = new TaskExecutor.ContentTask(context, command) {
            @Override
            public void run() {
                doSend(subContext, subCommand, false, false);
            }
        };

        try {
            mExecutor.submit(sendTask);
        } catch (RejectedExecutionException e) {
            storeCommand(context, command);
        }
    }

    void sendStored(final Context context) {
        L.brief("sendStore begin.");
        // toString labels the task with a readable name.
        Runnable sendStoredRunable = new Runnable() {
            @Override
            public void run() {
                doSendStored(context);
            }

            @Override
            public String toString() {
                return "sendStored";
            }
        };

        mExecutor.submit(sendStoredRunable);

        L.brief("sendStore submitted.");
    }

    public void shutDownNow() {
        mExecutor.shutDownNow();
        mHttpUtil.shutDown();
    }

    /**
     * The flush runs as an executor task, not on the caller's thread; if the executor refuses it,
     * nothing is saved and only an error is logged.
     */
    public void storePendingCommands(final Context context, final boolean shutDownOnEnd) {
        if (context != null) {
            try {
                mExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        doStorePendingCommands(context);
                        if (shutDownOnEnd) {
                            shutDownNow();
                            mHttpUtil.shutDown();
                        }
                    }

                    @Override
                    public String toString() {
                        return "store pending commands";
                    }
                });
            } catch (RejectedExecutionException ignore) {
                L.error(this, "Failed to store pending commands.");
            }
        }
    }
}
