/*
 * Stand-in for the common callback of the renamed download library, called on the main thread:
 * D(result) on success (the saved File), a(Throwable, isOnCallback) on an error (isOnCallback:
 * D itself threw), a(c) when cancelled, and oO last in every case.
 */
package org.a.b.a_2;

public interface d {

    void D(Object result);

    void a(Throwable ex, boolean isOnCallback);

    void a(c cex);

    void oO();
}
