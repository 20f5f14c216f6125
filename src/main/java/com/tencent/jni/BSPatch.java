package com.tencent.jni;

/**
 * Thin wrapper around the native patcher in the "qqpatch" library.
 */
public class BSPatch {

    static {
        try {
            System.loadLibrary("qqpatch");
        } catch (Exception ex) {
        }

    }

    private native static int apkPatch(String oldPathStr, String newPathStr, String patchPath);


    //============================= 接口函数

    public static int patchApk(String oldPathStr, String newPathStr, String patchPath) {
        // Any OutOfMemoryError or Exception from the native call becomes -1. Otherwise the native
        // return code is passed through unchanged.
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
