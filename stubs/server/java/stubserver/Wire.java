// Stand-in for the app's server: the writer of its binary answers, in the format NetReader reads.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Big-endian values one after another: Integer, Long, Float and Double as themselves, Boolean as an
 * int, String and byte[] as an int count and the bytes (UTF-8), a List as an int count and its
 * entries, an Obj as an int flag 1 and its fields (inside a list, only its fields), null as an int
 * 0 (an empty string or list, a null object, 0 or false), an int[] as its ints (no count; new
 * int[n] skips n such fields).
 */
final class Wire {
    interface Obj {
        void write(Wire w);
    }

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    Wire v(Object... values) {
        for (Object value : values) {
            put(value, true);
        }
        return this;
    }

    byte[] bytes() {
        return bytes.toByteArray();
    }

    /** An answer: resultState 10000, no message, cached for span seconds, then the fields. */
    static byte[] ok(int span, Object... fields) {
        return new Wire().v(10000, "", span).v(fields).bytes();
    }

    static byte[] fail(int state, String message) {
        return new Wire().v(state, message, 0).bytes();
    }

    private void put(Object value, boolean flag) {
        try {
            if (value == null) {
                out.writeInt(0);
            } else if (value instanceof Integer) {
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeLong((Long) value);
            } else if (value instanceof Float) {
                out.writeFloat((Float) value);
            } else if (value instanceof Double) {
                out.writeDouble((Double) value);
            } else if (value instanceof Boolean) {
                out.writeInt((Boolean) value ? 1 : 0);
            } else if (value instanceof String || value instanceof byte[]) {
                byte[] data = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
                out.writeInt(data.length);
                out.write(data);
            } else if (value instanceof int[]) {
                for (int i : (int[]) value) {
                    out.writeInt(i);
                }
            } else if (value instanceof List) {
                out.writeInt(((List<?>) value).size());
                for (Object entry : (List<?>) value) {
                    put(entry, false);
                }
            } else if (value instanceof Obj) {
                if (flag) {
                    out.writeInt(1);
                }
                ((Obj) value).write(this);
            } else {
                throw new IllegalArgumentException("no wire form for " + value.getClass());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
