// Replacement for the outside JCE library (own code): reads struct fields written by
// JceOutputStream (the encoding is described there). Fields may come in any order; tags the
// reader does not ask for are skipped. An absent required tag throws JceDecodeException; an absent
// optional tag gives back the default passed in for a number, and null for a string, byte array,
// struct, list or map (whose argument is only a prototype: writers leave null fields out). Lists,
// maps and structs are shaped by the prototype (a list's first element, a map's first entry).
package com.qq.taf.jce;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JceInputStream {
    private final byte[] buf;
    private final int start, end;
    private String charset = "UTF-8";
    private Map<Integer, Integer> fields; // tag -> offset of its kind byte, built on first read
    private int pos;

    public JceInputStream(byte[] buf) {
        this(buf, 0, buf.length, "UTF-8");
    }

    private JceInputStream(byte[] buf, int start, int end, String charset) {
        this.buf = buf;
        this.start = start;
        this.end = end;
        this.charset = charset;
    }

    /** Sets the charset for strings; returns 0. */
    public int setServerEncoding(String charset) {
        this.charset = charset;
        return 0;
    }

    public boolean read(boolean v, int tag, boolean required) {
        return at(tag, required) ? num() != 0 : v;
    }

    public byte read(byte v, int tag, boolean required) {
        return at(tag, required) ? (byte) num() : v;
    }

    public short read(short v, int tag, boolean required) {
        return at(tag, required) ? (short) num() : v;
    }

    public int read(int v, int tag, boolean required) {
        return at(tag, required) ? (int) num() : v;
    }

    public long read(long v, int tag, boolean required) {
        return at(tag, required) ? num() : v;
    }

    public float read(float v, int tag, boolean required) {
        return at(tag, required) ? (Float) value(v) : v;
    }

    public String readString(int tag, boolean required) {
        return at(tag, required) ? (String) value("") : null;
    }

    public byte[] read(byte[] v, int tag, boolean required) {
        return at(tag, required) ? (byte[]) value(v) : null;
    }

    /** Reads into a new instance of the prototype's class. */
    public JceStruct read(JceStruct proto, int tag, boolean required) {
        return at(tag, required) ? (JceStruct) value(proto) : null;
    }

    /** Reads a list, map (or any kind above) shaped like the prototype. */
    @SuppressWarnings("unchecked")
    public <T> T read(T proto, int tag, boolean required) {
        return at(tag, required) ? (T) value(proto) : null;
    }

    /** Moves to the tag's value; false if the tag is absent and optional. */
    private boolean at(int tag, boolean required) {
        if (fields == null) {
            fields = new HashMap<Integer, Integer>();
            pos = start;
            while (pos < end) {
                int t = (int) varint();
                if (!fields.containsKey(t)) {
                    fields.put(t, pos);
                }
                skip();
            }
        }
        Integer p = fields.get(tag);
        if (p == null) {
            if (required) {
                throw new JceDecodeException("required tag " + tag + " is absent");
            }
            return false;
        }
        pos = p;
        return true;
    }

    private long num() {
        kind(JceOutputStream.NUM);
        long n = varint();
        return (n >>> 1) ^ -(n & 1);
    }

    /** Reads the kind byte and value at pos as the prototype's kind (null: as written). */
    private Object value(Object proto) {
        if (proto instanceof Boolean) {
            return num() != 0;
        } else if (proto instanceof Byte) {
            return (byte) num();
        } else if (proto instanceof Short) {
            return (short) num();
        } else if (proto instanceof Integer) {
            return (int) num();
        } else if (proto instanceof Long) {
            return num();
        }
        need(1);
        int kind = proto == null ? buf[pos] : proto instanceof Float ? JceOutputStream.FLOAT
                : proto instanceof String ? JceOutputStream.TEXT : proto instanceof byte[] ? JceOutputStream.BYTES
                : proto instanceof JceStruct ? JceOutputStream.STRUCT : proto instanceof Collection ? JceOutputStream.LIST
                : proto instanceof Map ? JceOutputStream.MAP : -1;
        if (kind == JceOutputStream.NUM) {
            return num();
        }
        kind(kind);
        switch (kind) {
        case JceOutputStream.FLOAT:
            need(4);
            int bits = 0;
            for (int i = 0; i < 4; i++) {
                bits = (bits << 8) | (buf[pos++] & 0xFF);
            }
            return Float.intBitsToFloat(bits);
        case JceOutputStream.TEXT:
            int n = length();
            pos += n;
            return new String(buf, pos - n, n, Charset.forName(charset));
        case JceOutputStream.BYTES:
            n = length();
            byte[] b = new byte[n];
            System.arraycopy(buf, pos, b, 0, n);
            pos += n;
            return b;
        case JceOutputStream.STRUCT:
            n = length();
            if (proto == null) {
                throw new JceDecodeException("a struct needs a prototype");
            }
            JceStruct s = newInstance(proto, null);
            s.readFrom(new JceInputStream(buf, pos, pos + n, charset));
            pos += n;
            return s;
        case JceOutputStream.LIST:
            n = count();
            Collection<Object> list = newInstance(proto, new ArrayList<Object>());
            Iterator<?> first = proto == null ? null : ((Collection<?>) proto).iterator();
            Object element = first != null && first.hasNext() ? first.next() : null;
            for (int i = 0; i < n; i++) {
                list.add(value(element));
            }
            return list;
        case JceOutputStream.MAP:
            n = count();
            Map<Object, Object> map = newInstance(proto, new HashMap<Object, Object>());
            Iterator<? extends Map.Entry<?, ?>> entries = proto == null ? null : ((Map<?, ?>) proto).entrySet().iterator();
            Map.Entry<?, ?> entry = entries != null && entries.hasNext() ? entries.next() : null;
            for (int i = 0; i < n; i++) {
                Object key = value(entry == null ? null : entry.getKey());
                map.put(key, value(entry == null ? null : entry.getValue()));
            }
            return map;
        default:
            throw new JceDecodeException("can't read kind " + kind + " as " + (proto == null ? "null" : proto.getClass().getName()));
        }
    }

    /** Moves pos past the value at pos. */
    private void skip() {
        need(1);
        int kind = buf[pos++];
        switch (kind) {
        case JceOutputStream.NUM:
            varint();
            break;
        case JceOutputStream.FLOAT:
            need(4);
            pos += 4;
            break;
        case JceOutputStream.TEXT:
        case JceOutputStream.BYTES:
        case JceOutputStream.STRUCT:
            int n = length(); // read first: "pos += length()" would add to pos as it was before
            pos += n;
            break;
        case JceOutputStream.LIST:
            for (n = count(); n > 0; n--) {
                skip();
            }
            break;
        case JceOutputStream.MAP:
            for (n = count(); n > 0; n--) {
                skip();
                skip();
            }
            break;
        default:
            throw new JceDecodeException("unknown kind " + kind + " at " + (pos - 1));
        }
    }

    private void kind(int expected) {
        need(1);
        if (buf[pos] != expected) {
            throw new JceDecodeException("kind " + buf[pos] + " at " + pos + ", expected " + expected);
        }
        pos++;
    }

    /** A length that must fit in what is left. */
    private int length() {
        long n = varint();
        need(n);
        return (int) n;
    }

    /** A count of values, each at least one byte long. */
    private int count() {
        return length();
    }

    private long varint() {
        long n = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            need(1);
            int b = buf[pos++];
            n |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return n;
            }
        }
        throw new JceDecodeException("varint too long at " + pos);
    }

    private void need(long n) {
        if (n < 0 || n > end - pos) {
            throw new JceDecodeException("data ends at " + end + ", " + n + " more bytes needed at " + pos);
        }
    }

    /** A new empty instance of the prototype's class, or the fallback if it can't be made. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Object proto, T fallback) {
        if (proto == null) {
            return fallback;
        }
        try {
            return (T) proto.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            if (fallback == null) {
                throw new JceDecodeException("can't make a " + proto.getClass().getName() + ": " + e);
            }
            return fallback;
        }
    }
}
