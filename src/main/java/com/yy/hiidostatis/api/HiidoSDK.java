package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;

import com.yy.hiidostatis.inner.implementation.TaskManager;

/**
 * Page statistics: each screen's resume and pause become reports that TaskManager sends.
 * A report is one line: {@code uid=<uid>&page=<activity class>&action=resume&time=<ms>}, or for the
 * page end {@code uid=<uid>&page=<activity class>&action=pause&time=<ms>&duration=<ms on the page>}.
 */
public class HiidoSDK {

    /** When the page-end report of onPause is sent. */
    public enum PageActionReportOption {
        /** With the next onResume. */
        REPORT_ON_FUTURE_RESUME
    }

    public static class Options {
        /** Base address of the local statistics server (system property mylife.server), null when unset. */
        public String testServer = System.getProperty("mylife.server");
    }

    private static final HiidoSDK sInstance = new HiidoSDK();
    private final Options mOptions = new Options();
    private long mUid;
    private long mResumeTime;
    /** Page-end report waiting for the next onResume. */
    private String mPendingPause;

    public static HiidoSDK instance() {
        return sInstance;
    }

    public Options getOptions() {
        return mOptions;
    }

    public synchronized void onResume(long uid, Activity activity) {
        Context context = activity.getApplicationContext();
        if (mPendingPause != null) {
            TaskManager.instance().send(context, mPendingPause);
            mPendingPause = null;
        }
        mUid = uid;
        mResumeTime = System.currentTimeMillis();
        TaskManager.instance().send(context, "uid=" + uid + "&page=" + activity.getClass().getName()
                + "&action=resume&time=" + mResumeTime);
    }

    /** REPORT_ON_FUTURE_RESUME, the only option: the page-end report is kept until the next onResume. */
    public synchronized void onPause(Activity activity, PageActionReportOption option) {
        long now = System.currentTimeMillis();
        mPendingPause = "uid=" + mUid + "&page=" + activity.getClass().getName()
                + "&action=pause&time=" + now + "&duration=" + (now - mResumeTime);
    }
}
