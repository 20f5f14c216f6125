// Replacement for the outside JCE library (own code): writes struct fields in a tag-based binary
// encoding, read back by JceInputStream.
//
// Encoding. A struct is a run of fields; the outermost struct is the whole buffer. A field is
// varint(tag), one kind byte, then the value:
//   NUM    boolean/byte/short/int/long as a zigzag varint (so a reader may widen or narrow)
//   FLOAT  4 bytes, IEEE bits, big-endian
//   TEXT   varint(byte length) + the string in the stream's charset (UTF-8 unless set otherwise)
//   BYTES  varint(length) + the bytes
//   STRUCT varint(byte length) + the nested struct's fields
//   LIST   varint(count) + count values, each a kind byte and its value
//   MAP    varint(count) + count pairs: key (kind byte, value), then value (kind byte, value)
// A varint holds 7 bits per byte, low bits first; the top bit marks that more bytes follow.
// Every value says its own kind and size, so a reader can skip tags it does not know.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int NUM = 0, FLOAT = 1, TEXT = 2, BYTES = 3, STRUCT = 4, LIST = 5, MAP = 6;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream(128);
    private String charset = "UTF-8";

    public JceOutputStream() {
    }

    /** Sets the charset for strings; returns 0. */
    public int setServerEncoding(String charset) {
        this.charset = charset;
        return 0;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(byte v, int tag) {
        write((long) v, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        varint(tag);
        value(v);
    }

    public void write(float v, int tag) {
        varint(tag);
        value(v);
    }

    public void write(String v, int tag) {
        varint(tag);
        value(v);
    }

    public void write(byte[] v, int tag) {
        varint(tag);
        value(v);
    }

    public void write(JceStruct v, int tag) {
        varint(tag);
        value(v);
    }

    public void write(Collection<?> v, int tag) {
        varint(tag);
        value(v);
    }

    public void write(Map<?, ?> v, int tag) {
        varint(tag);
        value(v);
    }

    /** Writes a kind byte and the value (a list element, map key or value, or a field's value). */
    private void value(Object v) {
        if (v instanceof Boolean) {
            v = ((Boolean) v) ? 1L : 0L;
        }
        if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long) {
            long n = ((Number) v).longValue();
            out.write(NUM);
            varint((n << 1) ^ (n >> 63));
        } else if (v instanceof Float) {
            int bits = Float.floatToIntBits((Float) v);
            out.write(FLOAT);
            for (int shift = 24; shift >= 0; shift -= 8) {
                out.write(bits >>> shift);
            }
        } else if (v instanceof String) {
            out.write(TEXT);
            bytes(((String) v).getBytes(Charset.forName(charset)));
        } else if (v instanceof byte[]) {
            out.write(BYTES);
            bytes((byte[]) v);
        } else if (v instanceof JceStruct) {
            JceOutputStream inner = new JceOutputStream();
            inner.charset = charset;
            ((JceStruct) v).writeTo(inner);
            out.write(STRUCT);
            bytes(inner.toByteArray());
        } else if (v instanceof Collection) {
            Collection<?> list = (Collection<?>) v;
            out.write(LIST);
            varint(list.size());
            for (Object element : list) {
                value(element);
            }
        } else if (v instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) v;
            out.write(MAP);
            varint(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                value(e.getKey());
                value(e.getValue());
            }
        } else {
            throw new IllegalArgumentException("JCE can't write " + (v == null ? "null" : v.getClass().getName()));
        }
    }

    private void bytes(byte[] b) {
        varint(b.length);
        out.write(b, 0, b.length);
    }

    private void varint(long n) {
        while ((n & ~0x7FL) != 0) {
            out.write((int) (n & 0x7F) | 0x80);
            n >>>= 7;
        }
        out.write((int) n);
    }
}
