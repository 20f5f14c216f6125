/*
 * A full-screen dialog that listens to the microphone for a blow, plays the dandelion animation
 * and sounds, and asks the message manager for a blow result. Handler message 9 starts capture,
 * first trying AudioRecord PCM and then MediaRecorder. Message 3 then polls the sound level every
 * 200 ms until it passes the user's threshold. A strong enough blow stops capture, starts the
 * animation and sends a request; its id goes into requestIds so BlowResponseListener can match the
 * reply. Message 4 ends the wait when no reply comes, and message 8 shows the failure view. The
 * state field and a bit mask of pause reasons decide which steps may run, and releaseResources
 * clears every queued message once when the dialog stops.
 */
package com.tencent.WBlog.blow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.BlowMsgResponse;
import com.tencent.weibo.cannon.GpsInf;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dialog is also the animation view's listener, so the view calls back into reset,
 * startAnimation, stopAnimation and release.
 */
public class BlowDialog extends Dialog implements DandelionAnimController {

    MicroblogAppInterface app;

    /**
     * Gets blow start, result, failure and dismissal events; it may be null, and every call site
     * checks for that.
     */
    BlowCallback callback;

    private MediaRecorder recorder;

    private AudioRecord audioRecord;

    /**
     * The number of bytes read per PCM poll, set to 17640 when PCM capture starts: at 44100 Hz
     * mono 16-bit that is 8820 samples, or 0.2 s of sound.
     */
    private int bufferSize = 0;

    private byte[] buffer;

    /**
     * Set when a blow starts; finishBlow, finishBlowDelayed and the response listener measure from
     * it so the animation runs for at least 2500 ms.
     */
    long blowStartTime;

    BlowMsgResponse response;

    /**
     * Ids returned by submitBlow; replies whose id is not in this list are ignored. The list is
     * cleared on timeout and on release, so replies that arrive late are dropped.
     */
    ArrayList<Integer> requestIds = new ArrayList<Integer>();

    // 状态: 0 录音中, 1 已停止, 2 暂停, 4 空闲, 5 录音失败, 6 点击吹动
    int state = 4;

    /**
     * A bit set of pause reasons; capture resumes only when every bit is cleared, and
     * BeginSoundTask plays nothing while any bit is set.
     */
    int pauseMask = 0;

    // 录音模式: -1 未定, 0 MediaRecorder, 1 AudioRecord
    private int recordMode = -1;

    /**
     * The time capture started; submitBlow sends the milliseconds since then as the "time"
     * parameter.
     */
    private long recordStartTime;

    /**
     * Counts polls that read a zero level since the last resetRecording; a count above 10 marks
     * capture as failed.
     */
    private int failCount = 0;

    Handler handler = new BlowHandler(this);

    /**
     * Set by releaseResources so its teardown runs once per start; onStart clears it, and while it
     * is set the start methods create no recorder.
     */
    private boolean stopped = false;

    /**
     * Registered in onStart and unregistered in releaseResources, so replies are only received
     * while the dialog is started.
     */
    private MsgCallback manageListener = new BlowResponseListener(this);

    private int beginStreamId;

    private int beginSoundId;

    int endStreamId;

    int endSoundId;

    DandelionAnimView animView;

    SoundPool soundPool;

    DandelionControlView hintView;

    public BlowDialog(Context context) {
        super(context, R.style.animdialog);
        init(context);
    }

    public void setCallback(BlowCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag lets releaseResources run again at the next stop.
        stopped = false;
        MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks()
                .register(manageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseResources();
    }

    /**
     * The stopped guard makes repeated onStop and destroy calls tear down only once. Every message
     * code the handler acts on is removed, so no poll, timeout, capture start or hint hide fires
     * after the dialog stops.
     */
    private void releaseResources() {
        if (stopped == false) {
            stopped = true;
            stopRecorder();
            if (soundPool != null)
                soundPool.release();

            MicroblogAppInterface.getInstance().getMessageManager().getMsgCallbacks()
                    .unregister(manageListener);
            handler.removeMessages(9);
            handler.removeMessages(3);
            handler.removeMessages(5);
            handler.removeMessages(6);
            handler.removeMessages(4);
            handler.removeMessages(8);
            handler.removeMessages(7);
            requestIds.clear();
        }
    }

    /**
     * Acts on whichever recorder exists, checking MediaRecorder first. A recorder that is
     * recording is stopped and any other is released; either way state becomes 1. Exceptions are
     * swallowed so teardown goes on.
     */
    private void stopRecorder() {
        try {
            if (recorder != null) {
                if (state == 0) {
                    recorder.stop();
                } else {
                    recorder.release();
                }
                state = 1;
            } else if (audioRecord != null) {
                if (state == 0) {
                    audioRecord.stop();
                } else {
                    audioRecord.release();
                }
                state = 1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Detaches the animation listener and the callback before teardown. animView is null
     * afterwards, so showAnimation and init's view code, which use it without a check, must not
     * run again.
     */
    public void destroy() {
        stopSounds();
        animView.setListener(null);
        animView = null;
        this.setCallback(null);
        releaseResources();
    }

    /**
     * Shows and resets the animation view, schedules a new capture through resetRecording, and
     * forces the hint to fade in whatever the state.
     */
    public void showAnimation() {

        animView.setVisibility(View.VISIBLE);
        animView.reset();
        animView.bringToFront();
        animView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.activity_left_in));

        resetRecording();

        fadeInHint(true);
    }

    /**
     * 通知结果.
     * 
     * @param response
     */
    protected void notifyGpsInfo(BlowMsgResponse response) {
        if (callback != null) {
            callback.onGetGpsInfo(response);
        }
    }

    /**
     * Builds the view stack, with the animation view below and the hint control view above, then
     * schedules the first capture.
     */
    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // 不能退出了..
        setCancelable(false);
        app = MicroblogAppInterface.getInstance();

        this.initSoundAndAnim();
        this.addContentView(animView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        hintView = new DandelionControlView(context);
        hintView.setVisibility(View.GONE);
        hintView.setListener(new BlowDialogAdapter(this));

        this.addContentView(hintView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // Taps on the animation area toggle the hint through HintClickListener.
        animView.setOnClickListener(new HintClickListener(this));
        // state is still 4 here, so the hidden hint fades in and message 7 hides it again after
        // 1500 ms.
        showHintIfIdle();

        animView.bringToFront();
        // Bringing hintView forward last keeps it above the animation view.
        hintView.bringToFront();

        resetRecording();
    }

    /**
     * 初始化声音及动画
     */
    protected void initSoundAndAnim() {
        // At most 3 streams at once on the system audio stream; both sounds are loaded up front so
        // they can be played by id later.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);

        endSoundId = soundPool.load(getContext(), R.raw.wind_blow_pop_end, 0);
        beginSoundId = soundPool
                .load(getContext(), R.raw.wind_blow_pop_begin, 0);

        animView = new DandelionAnimView(getContext());
        animView.setListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            flag = true;
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && callback != null) {
                callback.onDlgDismiss();
            }
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    @Override
    public void reset() {
        this.dismiss();
        if (callback != null) {
            callback.onBlowFinish();
        }
    }

    @Override
    public void startAnimation() {
        if (app.getPreferenceStore().isRefreshSound() && app.getPreferenceStore().isBlowSound()) {
            handler.post(new BeginSoundTask(this));
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void stopAnimation() {
        resetRecording();
    }

    @Override
    public void release() {
        // 录音失败也需要响应点击事件.
        if (state == 5) {
            // State 6 marks a blow started by a tap, and a random strength from 0 to 29999 is
            // submitted in place of a measured level.
            state = 6;
            startBlowing();
            submitBlow((int) (Math.random() * 30000));
        }
    }

    /**
     * Run by message 4 when no reply came in time. Clearing requestIds makes any late reply
     * ignored; finishBlow then takes the failure path.
     */
    final void onBlowTimeout() {
        requestIds.clear();
        finishBlow();
    }

    /**
     * Order matters: the callback is told first, the start time is saved before any delay is
     * measured from it, and the reply timeout is armed last.
     */
    private void startBlowing() {
        if (callback != null) {
            callback.onBlowStart();
        }
        blowStartTime = System.currentTimeMillis();

        if (animView != null) {
            animView.startBlow();
        }

        if (app.getPreferenceStore().isRefreshSound() && app.getPreferenceStore().isBlowSound()) {
            beginStreamId = soundPool.play(beginSoundId, 1.0f, 1.0f, 0, 0,
                    1.0f);
        }
        hideHint();

        // 按网络类型决定等待应答的时间
        int waitTime = 3;
        // The timeout is waitTime × 3000 ms: speed class 0 gives 6000 ms, 1 gives 9000, 2 gives
        // 12000, and any other class keeps the default 9000.
        switch (DisplayConfig.getNetworkSpeedClass(app)) {
        case 0:
            waitTime = 2;
            break;
        case 1:
            waitTime = 3;
            break;
        case 2:
            waitTime = 4;
            break;
        }
        handler.sendEmptyMessageDelayed(4, waitTime * 3000);
    }

    /**
     * Cancels the reply timeout, stops capture and schedules message 8 (the failure view) so that
     * at least 2500 ms pass after the blow began. At 1000 ms in it waits 1500 ms; at 2500 ms or
     * later it fires at once.
     */
    public void finishBlow() {
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        // 最起码放映完一次吧
        long delay = 2500L
                - (System.currentTimeMillis() - blowStartTime);
        if (delay < 0) {
            delay = 0;
        }
        stopCapture();
        handler.sendEmptyMessageDelayed(8, delay);
    }

    /**
     * Run by message 8: tells the callback, then shows the fail state in the view if it still
     * exists.
     */
    final void handleBlowFailing() {
        if (callback != null) {
            callback.onBlowFailing();
        }
        if (animView != null) {
            animView.showFail();
        }
    }

    /**
     * Cancels both the reply timeout and any pending failure message, then starts the view's
     * transition once 2500 ms have passed since the blow began, using the same delay rule as
     * finishBlow.
     */
    public void finishBlowDelayed() {
        if (handler.hasMessages(4)) {
            handler.removeMessages(4);
        }
        if (handler.hasMessages(8)) {
            handler.removeMessages(8);
        }

        long delay = 2500L
                - (System.currentTimeMillis() - blowStartTime);
        if (delay < 0) {
            delay = 0;
        }

        handler.postDelayed(new AnimationTask(this), delay);
    }

    /**
     * Run by message 3 while recording. It reads the current level, counts silent reads, and
     * either submits a blow or schedules the next poll 200 ms later.
     */
    final void pollAmplitude() {
        // Dropping any queued poll keeps a single polling chain alive.
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }

        int amplitude = 0;
        // In MediaRecorder mode the level is the recorder's max amplitude; otherwise the latest
        // PCM buffer is scanned for its largest absolute sample.
        if (recordMode == 0 && recorder != null) {
            amplitude = getRecorderAmplitude();
        } else if (audioRecord != null) {
            amplitude = readPcmPeak();
        }

        if (amplitude == 0) {
            failCount++;
        }

        // 多次读不到声音，视为录音失败
        if (failCount > 10) {
            // On the 11th silent read capture stops and state becomes 5, so a tap can still blow
            // through release, and the guide switches to type 2.
            stopCapture();
            state = 5;
            if (animView != null) {
                animView.setGuideType(2);
            }

        }

        // The threshold scales with the stored blow power: at power 1.0 the level must exceed
        // 10500, and at 0.5 it must exceed 5250. Below it the next poll is queued; above it
        // capture stops and a request goes out.
        if (amplitude > 10500.0F * app.getPreferenceStore().getBlowPower()) {
            stopCapture();
            startBlowing();
            submitBlow(amplitude);
        } else {
            handler.sendEmptyMessageDelayed(3, 200);
        }
    }

    /**
     * 吹蒲公英的主要逻辑
     * 
     * @param amplitude
     */
    private void submitBlow(int amplitude) {
        long time0 = System.currentTimeMillis();
        GpsInf gpsInf = app.getLocationManager2().getLastGps();
        // Latitude and longitude become empty strings when there is no last GPS fix; the time is
        // the milliseconds since capture began.
        HashMap<String, String> params = buildParams(amplitude + "",
                gpsInf == null ? "" : gpsInf.Latitude + "",
                gpsInf == null ? "" : gpsInf.Longitude + "", (time0 - recordStartTime)
                        + "");
        // 去服务器获取提交
        if (app.isLoggedIn()) {
            int requestId = MicroblogAppInterface.getInstance()
                    .getMessageManager().getBlowMsg(params);
            requestIds.add(requestId);
        } else {
            int requestId = MicroblogAppInterface.getInstance()
                    .getMessageManager().getSimpleBlowMsg(params);
            requestIds.add(requestId);
        }
    }

    /**
     * Reads one buffer and returns the largest absolute 16-bit sample found.
     */
    private int readPcmPeak() {
        audioRecord.read(buffer, 0, bufferSize);

        int maxAbs = 0;
        int val;
        for (int i = 0; i < bufferSize / 2 - 1; i++) {
            // Bytes are little-endian pairs: the low byte is masked to 0..255 and the high byte
            // keeps its sign. For example, bytes 0x00, 0x80 give -32768, which counts as a peak of
            // 32768.
            val = ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
            if (val > maxAbs) {
                maxAbs = val;
            } else if (val < 0) {
                if (-val > maxAbs) {
                    maxAbs = -val;
                }
            }
        }
        return maxAbs;
    }

    /**
     * Any exception from the recorder counts as 0, that is, as a silent read.
     */
    private int getRecorderAmplitude() {
        int amplitude = 0;
        try {
            amplitude = recorder.getMaxAmplitude();
        } catch (Exception e) {
        }
        return amplitude;
    }

    public void clearResponse() {
        response = null;
    }

    /**
     * Releases both recorders, clears the silent-read count, goes idle (4) and schedules message 9
     * to start a fresh capture one second later. recordMode is kept, so the next capture reuses
     * the mode that last started.
     */
    final void resetRecording() {
        if (audioRecord != null) {
            audioRecord.release();
        }

        if (recorder != null) {
            recorder.release();
        }

        failCount = 0;
        state = 4;
        handler.sendEmptyMessageDelayed(9, 1000);
    }

    /**
     * Run by message 9; passing false makes handleRecordResult start a new capture.
     */
    final void onRecordFail() {
        handleRecordResult(false);
    }

    /**
     * With true, marks capture as failed (state 5, guide 2). With false, it shows guide 1 and
     * starts capture in the known mode, taking the failed branch if that fails. When the mode is
     * unknown (-1) it tries PCM, then MediaRecorder; if both fail it resets the mode so the next
     * attempt probes both again.
     */
    private void handleRecordResult(boolean failed) {
        if (failed) {
            state = 5;
            if (animView != null) {
                animView.setGuideType(2);
            }
        } else {
            if (animView != null) {
                animView.setGuideType(1);
            }
            if (recordMode == 0) {
                if (!startMediaRecording()) {
                    handleRecordResult(true);
                }
            } else if (recordMode == 1) {
                if (!startPcmRecording()) {
                    handleRecordResult(true);
                }
            } else {
                if (!startPcmRecording()) {
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                    audioRecord = null;
                    if (!startMediaRecording()) {
                        recordMode = -1;
                        if (recorder != null) {
                            recorder.release();
                        }
                        recorder = null;

                        state = 5;
                        if (animView != null) {
                            animView.setGuideType(2);
                        }
                    }
                }
            }
        }
    }

    private boolean startPcmRecording() {
        boolean success = true;
        recordMode = 1;
        // Once the dialog has stopped, nothing is created and true is returned, so no fallback or
        // failure state follows.
        if (stopped == false) {
            try {
                bufferSize = 17640;
                // Mono 16-bit PCM at 44100 Hz. The same byte count serves as the internal buffer
                // size and as the read size in readPcmPeak.
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                audioRecord.startRecording();
                state = 0;
                buffer = new byte[bufferSize];
                recordStartTime = System.currentTimeMillis();
                // Starts the 200 ms polling chain only after recording has begun.
                handler.sendEmptyMessageDelayed(3,
                        200);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * MediaRecorder needs an output file set before prepare, so a temporary file is made in the
     * PTT directory. The finally block deletes it right after start or failure, and only the
     * recorder's amplitude is read.
     */
    private boolean startMediaRecording() {
        boolean success = true;
        recordMode = 0;
        if (stopped == false) {
            String pttPath = FileUtils.getPttDir();
            final File dir = new File(pttPath);
            File file = null;
            try {
                file = File.createTempFile(".weibo", ".tmp", dir);
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                state = 0;
                recordStartTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(3,
                        200);
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            } finally {
                if (file != null) {
                    file.delete();
                }
            }
        }
        return success;
    }

    /**
     * 暂停
     */
    public void pauseBlow() {
        // Bit 1 is the pause reason shared by pauseBlow and resumeBlow.
        addPauseFlag(1);
    }

    /**
     * 暂停
     */
    public void addPauseFlag(int flag) {
        // The flag is always recorded. Only a recording dialog stops its active recorder
        // (AudioRecord only when initialized) and moves to state 2. Both sounds are silenced in
        // every case.
        pauseMask |= flag;
        if (this.state == 0) {
            if (recordMode == 0) {
                recorder.stop();
            } else {
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                }
            }
            state = 2;
        }
        stopSounds();
    }

    public void stopSounds() {
        if (soundPool != null) {
            soundPool.stop(beginStreamId);
            soundPool.stop(endStreamId);
        }
    }

    public void resumeBlow() {
        removePauseFlag(1);
    }

    public void removePauseFlag(int flag) {
        // Clears only the given bits: a mask of 3 with flag 1 leaves 2, and clearing a bit that is
        // not set changes nothing.
        pauseMask -= pauseMask & flag;
        // Resumes only from state 2 with no pause reasons left. state stays idle until new
        // capture begins when message 9 fires a second later.
        if (this.state == 2 && pauseMask == 0) {
            resetRecording();
        }
    }

    @SuppressWarnings("deprecation")
    private void stopCapture() {
        if (state == 0) {
            if (recordMode == 0) {
                recorder.stop();
            } else {
                audioRecord.stop();
            }
            state = 1;
        }
    }

    /**
     * Fades the hint out over 350 ms; does nothing when the hint is absent or already gone.
     */
    final void hideHint() {
        if (hintView == null || hintView.getVisibility() == View.GONE) {
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(350);
        hintView.startAnimation(anim);
        hintView.setVisibility(View.GONE);
    }

    final void showHintIfIdle() {
        fadeInHint(false);
    }

    private void fadeInHint(boolean forceShow) {
        // The hint is shown when forced, or when it exists, is not visible and the state is
        // recording or idle. It then schedules message 7 to hide it after 1500 ms, replacing any
        // pending hide.
        if (!(hintView != null && hintView.getVisibility() != View.VISIBLE
                && (state == 0 || state == 4) || forceShow)) {
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(350);
        hintView.startAnimation(anim);
        hintView.bringToFront();
        hintView.setVisibility(View.VISIBLE);
        handler.removeMessages(7);
        handler.sendEmptyMessageDelayed(7,
                1500L);
    }

    private HashMap<String, String> buildParams(String strength, String lat,
            String lon, String time) {
        // Every value is a string; "deviceua" carries the device model.
        HashMap<String, String> params = new HashMap<String, String>();
        params.clear();
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("time", time);
        params.put("strength", strength);
        params.put("deviceua", DeviceInfo.getModel());
        return params;
    }

    /**
     * Acts only while recording or idle. It cancels a pending capture start, stops capture and
     * shows a blow-power slider. Confirming or cancelling restarts capture through resetRecording.
     */
    protected void showStrengthDialog(Context context) {

        if (state == 0 || state == 4) {

            if (handler.hasMessages(9)) {
                handler.removeMessages(9);
            }

            stopCapture();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.dlg_title_blowstrong);

            RelativeLayout seekbarLayout = new RelativeLayout(context);

            int dp10 = (int) ViewUtils.dipToPx(10.0F);
            seekbarLayout.setPadding(dp10, dp10, dp10, dp10);

            TextView maxView = new TextView(context);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            seekbarLayout.addView(maxView, layoutParams1);
            maxView.setTextColor(Color.WHITE);
            maxView.setText(R.string.max);
            // Fixed ids let the seek bar be placed between the two labels.
            maxView.setId(0xf0001);

            TextView minView = new TextView(context);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);

            seekbarLayout.addView(minView, layoutParams2);
            minView.setTextColor(Color.WHITE);
            minView.setText(R.string.min);
            minView.setId(0xf0002);

            SeekBar seekBar = new SeekBar(context);
            @SuppressWarnings("deprecation")
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0xf0002);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0xf0001);

            int dp5 = (int) ViewUtils.dipToPx(5.0F);
            layoutParams.leftMargin = dp5;
            layoutParams.rightMargin = dp5;
            seekbarLayout.addView(seekBar, layoutParams);

            seekBar.setMax(100);
            float fVal = app.getPreferenceStore().getBlowPower();
            // Maps the stored power onto a reversed 0..100 scale: powers 0.05–1 fill 0–50, and 1–3
            // fill 50–100, before the value is subtracted from 100. So power 1.0 gives progress
            // 50, 0.05 gives 100, and 3.0 gives 0.
            int val = 100 - (fVal < 1 ? (int) ((fVal - 0.05f) / 0.95f * 50)
                    : ((int) ((fVal - 1) / 2f * 50)) + 50);
            seekBar.setProgress(val);

            alertDialog.setView(seekbarLayout);
            alertDialog.setPositiveButton(R.string.ok,
                    new StrengthOkListener(this, seekBar));
            alertDialog
                    .setOnCancelListener(new StrengthCancelListener(this));
            alertDialog.show();
        }
    }

}
