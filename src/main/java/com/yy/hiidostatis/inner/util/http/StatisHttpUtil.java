package com.yy.hiidostatis.inner.util.http;

import com.yy.hiidostatis.inner.util.L;
import com.yy.hiidostatis.inner.util.Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the command as the request body to the test server's /hiido/statis, or to the statistics
 * server when no test server is set.
 */
public class StatisHttpUtil implements IStatisHttpUtil {

    /** The statistics server; unreachable here, so sends to it fail and are cached. */
    static final String DEFAULT_URL = "http://statis.example/hiido/statis";
    static final String PATH = "/hiido/statis";
    private static final int TIMEOUT = 3000;
    private String mTestServer;

    @Override
    public void setTestServer(String testServer) {
        mTestServer = testServer;
    }

    @Override
    public boolean sendSync(String content, String url, String contentType) {
        if (url == null)
            url = Util.empty(mTestServer) ? DEFAULT_URL : mTestServer + PATH;
        HttpURLConnection conn = null;
        try {
            byte[] body = encode(content.getBytes("UTF-8"));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType != null ? contentType : "text/plain; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            L.warn(this, "Failed to send to %s: %s", url, e);
            return false;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /** The body as sent; here the command's UTF-8 bytes unchanged. */
    byte[] encode(byte[] content) {
        return content;
    }

    /** Nothing is held between sends: each one opens and closes its own connection. */
    @Override
    public void shutDown() {
    }
}
