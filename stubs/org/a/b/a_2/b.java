/*
 * Stand-in for the cancelable handle of the renamed download library: c_2.a returns one for each
 * download.
 */
package org.a.b.a_2;

public interface b {

    boolean isCancelled();

    void cancel();
}
