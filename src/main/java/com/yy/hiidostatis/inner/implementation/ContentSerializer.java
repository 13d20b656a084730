package com.yy.hiidostatis.inner.implementation;

import android.content.Context;

import com.yy.hiidostatis.inner.util.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The cache file of unsent commands, one command per line (commands hold no line breaks), under
 * the app's files directory.
 */
public class ContentSerializer {

    /** A file larger than this is dropped rather than loaded or appended to. */
    private static final long SIZE_LIMIT = 256 * 1024;
    private final String mName;
    private File mFile;
    /** Open only in writable mode. */
    private FileOutputStream mOut;

    public ContentSerializer(String name) {
        mName = name;
    }

    /** readOnly false opens the file for appending, as needed before save or dropAll. */
    public boolean open(Context context, boolean readOnly) {
        close();
        mFile = new File(context.getFilesDir(), mName);
        if (readOnly)
            return true;
        try {
            mOut = new FileOutputStream(mFile, true);
            return true;
        } catch (IOException e) {
            L.error(this, "Failed to open %s: %s", mFile, e);
            return false;
        }
    }

    public boolean save(String command) {
        if (mOut == null)
            return false;
        try {
            mOut.write((command + "\n").getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            L.error(this, "Failed to save %s: %s", command, e);
            return false;
        }
    }

    /**
     * Saves each command; those not written are added to failed. Returns false when the file is not
     * open for writing, or when a command was not written and there is no failed set to list it in.
     */
    public boolean save(Set commands, Set failed) {
        if (mOut == null)
            return false;
        boolean all = true;
        for (Object command : commands) {
            if (!save((String) command)) {
                all = false;
                if (failed != null)
                    failed.add(command);
            }
        }
        return all || failed != null;
    }

    public void close() {
        if (mOut != null) {
            try {
                mOut.close();
            } catch (IOException e) {
                L.error(this, "Failed to close %s: %s", mFile, e);
            }
            mOut = null;
        }
    }

    public boolean haveUnsend() {
        return mFile != null && mFile.length() > 0;
    }

    public boolean exceedsLimit() {
        return mFile != null && mFile.length() > SIZE_LIMIT;
    }

    /** Empties the file (writable mode). */
    public void dropAll() {
        if (mOut == null)
            return;
        try {
            mOut.getChannel().truncate(0);
        } catch (IOException e) {
            L.error(this, "Failed to drop %s: %s", mFile, e);
        }
    }

    public Set loadAll() throws IOException {
        Set commands = new LinkedHashSet();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0)
                    commands.add(line);
            }
        } finally {
            reader.close();
        }
        return commands;
    }
}
