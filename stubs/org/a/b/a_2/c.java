/*
 * Stand-in for the cancel exception of the renamed download library: a download stopped through
 * its handle ends with this, given to the callback's a(c).
 */
package org.a.b.a_2;

public class c extends RuntimeException {

    public c(String message) {
        super(message);
    }
}
