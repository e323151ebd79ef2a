/*
 * Stand-in for the renamed Kotlin runtime checks that the converted classes call: each check
 * throws when the value its name is about is null, as the compiled Kotlin code expects.
 */
package a.c.b;

public final class Checks {

    private Checks() {
    }

    /** A non-null parameter was given null. */
    public static void checkParam(Object value, String paramName) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** A value that must not be null (the result of a Java call) is null. */
    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** A late-initialised property was read before it was set. */
    public static void throwNotInitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /** Null-safe equality, as Kotlin's == on objects. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
