package app.text;

import java.util.Locale;

/**
 * String searches called with Kotlin's default-argument mask: bit 2 leaves startIndex at its
 * default, bit 4 (bit 2 for endsWith) leaves ignoreCase false.
 */
public final class StringSearchKt {
    private StringSearchKt() {
    }

    public static int indexOf(String text, String part, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return ignoreCase ? lower(text).indexOf(lower(part), startIndex) : text.indexOf(part, startIndex);
    }

    public static int lastIndexOf(String text, String part, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = text.length() - 1;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return ignoreCase ? lower(text).lastIndexOf(lower(part), startIndex) : text.lastIndexOf(part, startIndex);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return ignoreCase ? lower(text).endsWith(lower(suffix)) : text.endsWith(suffix);
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
