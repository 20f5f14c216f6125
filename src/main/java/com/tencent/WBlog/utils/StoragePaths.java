package com.tencent.WBlog.utils;

import java.io.File;

/**
 * Where the whisper composer keeps its pictures: the exported picture (with its text drawn on)
 * goes into EXPORT_DIR, the camera writes its shot to CAPTURE_PATH.
 */
public class StoragePaths {
    public static final String EXPORT_DIR = FileUtils.getTempDir() + File.separator;
    public static final String CAPTURE_PATH = EXPORT_DIR + "tw_capture.jpg";
}
