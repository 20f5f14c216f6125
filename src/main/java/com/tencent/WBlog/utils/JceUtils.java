/*
 * Converts Jce structs and lists to and from byte arrays, using UTF-8 string encoding on both
 * sides. It also offers TEA encryption through TeaCipher, either with a built-in key or with a
 * caller-supplied one, and zlib inflation. decryptMaybeInflate chains the two for payloads that
 * need both steps. The decode methods turn every failure into a null result instead of throwing.
 */
package com.tencent.WBlog.utils;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class JceUtils {

    public static JceStruct decodeStruct(byte[] bytes,
            Class<? extends JceStruct> type) {
        // Null or empty input returns null before any stream or instance is created.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        JceInputStream jis = null;
        JceStruct instance = null;
        try {
            jis = new JceInputStream(bytes);
            jis.setServerEncoding("utf-8");
            // newInstance needs an accessible no-argument constructor on type. Any failure here or
            // in readFrom ends in one of the catches below and yields null. The stack trace is
            // logged only in debug mode.
            instance = type.newInstance();
            instance.readFrom(jis);
        } catch (JceDecodeException e) {
            if (DebugLog.isDebugMode()) {
                DebugLog.logErrorWithThrowable("JceUtils", "", e);
            }
            instance = null;
        } catch (Exception e) {
            if (DebugLog.isDebugMode()) {
                DebugLog.logErrorWithThrowable("JceUtils", "", e);
            }
            instance = null;
        } catch (Throwable t) {
            if (DebugLog.isDebugMode()) {
                DebugLog.logErrorWithThrowable("JceUtils", "", t);
            }
            instance = null;
        }
        return instance;
    }

    public static List<? extends JceStruct> decodeList(byte[] bytes,
            Class<? extends JceStruct> type) {
        // Unlike decodeStruct, only null is rejected early. An empty array goes on to the read
        // and, on failure, still yields null.
        if (bytes == null) {
            return null;
        }
        JceInputStream jis = null;
        List<? extends JceStruct> list = null;
        try {
            jis = new JceInputStream(bytes);
            jis.setServerEncoding("utf-8");
            List<JceStruct> listType = new ArrayList<JceStruct>();
            // A single fresh instance of type is passed to the read as the element template. Tag 0
            // matches the tag that encodeList writes, so its output decodes here.
            listType.add(type.newInstance());
            list = (List<? extends JceStruct>) jis.read(listType, 0, false);
        } catch (Exception e) {
            // decoding failures yield null
        }
        return list;
    }

    /**
     * Returns null for a null struct. Otherwise it writes with UTF-8 strings, matching the
     * encoding the decoders set.
     */
    public static byte[] encodeStruct(JceStruct struct) {
        if (struct == null) {
            return null;
        }
        JceOutputStream jos = new JceOutputStream();
        jos.setServerEncoding("utf-8");
        struct.writeTo(jos);

        return jos.toByteArray();
    }

    public static byte[] encodeList(List<? extends JceStruct> list) {
        if (list == null) {
            return null;
        }
        JceOutputStream jos = new JceOutputStream();
        jos.setServerEncoding("utf-8");
        jos.write(list, 0);

        return jos.toByteArray();
    }

    // 加密
    public static byte[] encrypt(byte[] bytes) {

        // Uses a fixed key built from a string literal. decrypt uses the same literal, so data
        // from encrypt only round-trips through decrypt, not through decryptWithKey with some
        // other key.
        TeaCipher teaCipher = new TeaCipher();
        byte[] result = teaCipher.encrypt(bytes,
                "YOUR_16_BYTE_KEY".getBytes());

        return result;
    }

    public static byte[] encryptWithKey(byte[] bytes, byte[] key) {

        TeaCipher teaCipher = new TeaCipher();
        byte[] result = teaCipher.encrypt(bytes, key);

        return result;
    }

    // 解密
    public static byte[] decrypt(byte[] bytes) {

        TeaCipher teaCipher = new TeaCipher();

        // The third argument, 10, is passed straight to TeaCipher.decryptOrRandom and has no
        // meaning inside this class.
        byte[] result = teaCipher.decryptOrRandom(bytes,
                "YOUR_16_BYTE_KEY".getBytes(), 10);

        return result;
    }

    public static byte[] decryptWithKey(byte[] bytes, byte[] key) {

        TeaCipher teaCipher = new TeaCipher();

        byte[] result = teaCipher.decryptOrRandom(bytes, key, 10);

        return result;
    }

    public static byte[] inflate(byte[] inData) {
        // The output buffer starts at the compressed length and grows as needed.
        Inflater decompresser = new Inflater();
        ByteArrayOutputStream o = new ByteArrayOutputStream(inData.length);
        try {
            byte[] buf = new byte[1024];
            decompresser.setInput(inData);
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // A zero-length result while more input or a dictionary is needed means the data
                // is truncated or needs a dictionary. Breaking here stops the loop from spinning
                // forever and returns what was produced so far.
                if (i == 0 && (decompresser.needsInput()
                        || decompresser.needsDictionary())) {
                    break;
                }
                o.write(buf, 0, i);
            }
        } catch (DataFormatException e) {
            // Malformed data is printed and the partial output is returned rather than null. A
            // null inData throws earlier, when the buffer is sized.
            e.printStackTrace();
        } finally {
            // end() releases the inflater's native memory whether or not inflation succeeded.
            decompresser.end();
            try {
                if (o != null) {
                    o.close();
                }
            } catch (IOException e) {
            }
        }
        return o.toByteArray();
    }

    public static byte[] decryptMaybeInflate(byte[] bytes,
            boolean needDecompress) {
        // Decryption always comes first, with the built-in key. Inflation runs on the decrypted
        // bytes only when needDecompress is true.
        byte[] result = decrypt(bytes);
        if (needDecompress) {
            result = JceUtils.inflate(result);
        }
        return result;
    }

}
