/*
 * Stand-in for the renamed Kotlin default-constructor marker: a parameter type that tells the
 * synthetic constructors apart from the others. It is never instantiated; callers pass null.
 */
package a.c.b;

public final class DefaultMarker {

    private DefaultMarker() {
    }
}
