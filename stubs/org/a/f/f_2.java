/*
 * Stand-in for the request parameters of the renamed download library: the URL, the connect
 * timeout and (bg) the path the download is saved to.
 */
package org.a.f;

public class f_2 {

    private final String uri;
    private int connectTimeout = 15000;
    private String saveFilePath;

    public f_2(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    /** Connect timeout in milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Sets the path the downloaded file is saved to. */
    public void bg(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }
}
