/* Replacement for the voice recorder library: records the microphone as AMR to the given path with android.media.MediaRecorder. */
package com.tencent.ptt;

import android.media.MediaRecorder;

public class PTT {
    private String path;
    private MediaRecorder recorder;

    public void setPath(String path) {
        this.path = path;
    }

    /** Starts recording to the path; 0 on success, -1 on failure. */
    public int start() {
        release();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return 0;
        } catch (Exception e) {
            release();
            return -1;
        }
    }

    /** Stops recording and closes the file; 0 on success, -1 if nothing was recorded. */
    public int stop() {
        if (recorder == null) {
            return -1;
        }
        try {
            recorder.stop();
            return 0;
        } catch (RuntimeException e) {
            return -1;
        } finally {
            release();
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
