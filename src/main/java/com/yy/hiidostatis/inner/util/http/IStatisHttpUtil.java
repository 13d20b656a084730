package com.yy.hiidostatis.inner.util.http;

/**
 * Sends one command to the statistics server.
 */
public interface IStatisHttpUtil {

    /** Base address of a local server to send to instead of the statistics server; null for none. */
    void setTestServer(String testServer);

    /**
     * Posts content and waits for the answer; true only on HTTP 200. url and contentType replace the
     * configured address and the plain-text type; null keeps them.
     */
    boolean sendSync(String content, String url, String contentType);

    void shutDown();
}
