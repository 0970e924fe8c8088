/*
 * Static checks that throw NullPointerException, with a message naming the parameter or
 * expression, plus string joins built on Java's + operator.
 */
package util;

/**
 * Null checks and string joins that the translated code calls in place of Kotlin's intrinsics.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // Gives the same message as checkNotNullValue.
        checkNotNullValue(value, expression);
    }

    public static String stringPlus(String first, Object second) {
        // A null on either side becomes the text "null", so stringPlus("a", null) gives "anull".
        return first + second;
    }

    public static String concat(String first, Object second) {
        return stringPlus(first, second);
    }
}
