/*
 * Stand-in for the progress callback of the renamed download library, called on the main thread:
 * oP while the download waits for a worker, onStarted when it starts, a(total, current,
 * isDownloading) as bytes arrive, then the common callbacks of d.
 */
package org.a.b.a_2;

public interface f extends d {

    void oP();

    void onStarted();

    void a(long total, long current, boolean isDownloading);
}
