/*
 * Wraps the JDK constructor; for example, create(", ", "[", "]") followed by adding a and b yields
 * "[a, b]".
 */
package text;

import java.util.StringJoiner;

public final class StringJoiners {
    public static StringJoiner create(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delimiter, prefix, suffix);
    }
}
