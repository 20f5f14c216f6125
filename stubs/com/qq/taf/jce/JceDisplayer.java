// Replacement for the outside JCE library (own code): debug text of a struct's fields, used by the
// structs' display (one "name: value" line per field, nested values indented) and displaySimple
// (values on one line, separated by '|').
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    /** Appends "name: value" on its own line; a struct, list or map follows on indented lines. */
    public JceDisplayer display(Object v, String name) {
        indent(level);
        if (name != null) {
            sb.append(name).append(": ");
        }
        if (v instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) v).display(sb, level + 1);
            indent(level);
            sb.append("}\n");
        } else if (v instanceof Collection || v instanceof Map) {
            Collection<?> items = v instanceof Map ? ((Map<?, ?>) v).entrySet() : (Collection<?>) v;
            sb.append(items.size()).append(v instanceof Map ? " entries {\n" : " items [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object item : items) {
                if (item instanceof Map.Entry) {
                    inner.display(((Map.Entry<?, ?>) item).getKey(), "key");
                    inner.display(((Map.Entry<?, ?>) item).getValue(), "value");
                } else {
                    inner.display(item, null);
                }
            }
            indent(level);
            sb.append(v instanceof Map ? "}\n" : "]\n");
        } else {
            simple(v);
            sb.append('\n');
        }
        return this;
    }

    /** Appends the value, then '|' if more fields follow. */
    public JceDisplayer displaySimple(Object v, boolean hasNext) {
        simple(v);
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    private void simple(Object v) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object item : (Collection<?>) v) {
                sb.append(sep);
                simple(item);
                sep = ",";
            }
            sb.append(']');
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                simple(e.getKey());
                sb.append(':');
                simple(e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof byte[]) {
            for (byte b : (byte[]) v) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
        } else {
            sb.append(v);
        }
    }

    private void indent(int n) {
        for (int i = 0; i < n; i++) {
            sb.append("    ");
        }
    }
}
