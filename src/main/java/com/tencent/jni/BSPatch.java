package com.tencent.jni;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The patcher: rebuilds a new file from an old one and a bsdiff patch (BSDIFF40), with jbsdiff.
 */
public class BSPatch {

    private static int apkPatch(String oldPathStr, String newPathStr, String patchPath) throws Exception {
        FileOutputStream out = new FileOutputStream(newPathStr);
        try {
            Patch.patch(readFile(oldPathStr), readFile(patchPath), out);
        } finally {
            out.close();
        }
        return 0;
    }

    private static byte[] readFile(String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            return data;
        } finally {
            file.close();
        }
    }


    //============================= 接口函数

    public static int patchApk(String oldPathStr, String newPathStr, String patchPath) {
        // Any OutOfMemoryError or Exception from the patcher becomes -1; a rebuilt file gives 0.
        try {
            int nRet = apkPatch(oldPathStr, newPathStr, patchPath);
            return nRet;

        } catch(OutOfMemoryError err) {
            return -1;
        } catch (Exception ex) {
            return -1;
        }
    }

}
