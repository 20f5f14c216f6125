/*
 * Loads a table from source.txt that maps a numeric id to a display name, read from either the
 * app's internal files directory or the bundled assets, into one static map shared by the whole
 * process. Both loaders parse line by line into the same map without clearing it, so loading from
 * both merges them, and a later line overwrites a key seen earlier. saveSourceFile writes the path
 * that loadSourceFile reads, and lookupSource reads the map by the decimal form of an id.
 */
package com.tencent.WBlog.feed;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.FileUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;

public class SourceTable {
    /**
     * Not synchronized. Keys are digit strings built by extractDigits, and values are the third
     * field of each line.
     */
    public static HashMap<String, String> sourceMap = new HashMap<String, String>();

    /**
     * Returns true only when the whole file was read. A missing file or read error returns false,
     * but lines parsed before the error stay in the map. Both readers are closed in finally.
     */
    public static boolean loadSourceFile() {
        FileReader sourceFileReader = null;
        LineNumberReader sourceReader = null;
        boolean result = false;
        try {
            String path = FileUtils.getInternalFilesDir();
            sourceFileReader = new FileReader(path + "/source.txt");
            sourceReader = new LineNumberReader(sourceFileReader);
            while (true) {
                String line = sourceReader.readLine();
                if (line == null) {
                    break;
                }
                parseSourceLine(line);
            }
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sourceReader != null) {
                try {
                    sourceReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (sourceFileReader != null) {
                try {
                    sourceFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Parses the bundled asset the same way. The return in the catch block still runs finally, so
     * the reader is closed before false is returned.
     */
    public static boolean loadSourceFromAssets() {
        boolean result = false;
        BufferedReader bufferedReader = null;
        try {
            Resources res = MicroblogAppInterface.getInstance().getResources();
            AssetManager rAssets = res.getAssets();
            InputStream is = rAssets.open("source.txt");
            InputStreamReader source = new InputStreamReader(is);
            bufferedReader = new BufferedReader(source);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                parseSourceLine(line);
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean saveSourceFile(String content) {
        // String.getBytes uses the platform default charset; the path is the one loadSourceFile
        // reads.
        return FileUtils.writeBytesToFile(content.getBytes(), FileUtils.getInternalFilesDir() + "/source.txt");
    }

    public static String lookupSource(int sourceId) {
        // The int becomes its decimal string, e.g. 12 becomes "12"; the result is null when no
        // loaded line produced that key.
        return sourceMap.get(sourceId + "");
    }

    // Each line is "id;...;name"; the digits of the first field become the key
    private static void parseSourceLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        String[] fields = line.split(";");
        // Lines with fewer than three fields are ignored, fields past the third are unused, and a
        // repeated key replaces the earlier name.
        if (fields.length < 3) {
            return;
        }
        String key = extractDigits(fields[0]);
        sourceMap.put(key, fields[2]);
    }

    /**
     * Keeps each digit character in order and drops the rest, e.g. "a12b3" gives "123"; a field
     * with no digits gives an empty key.
     */
    private static String extractDigits(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        String digits = "";
        for (int i = 0; i < length; i++) {
            if (TextUtils.isDigitsOnly("" + chars[i])) {
                digits = digits + chars[i];
            }
        }
        return digits;
    }
}
