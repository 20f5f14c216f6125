/*
 * A full-screen landscape camera screen that takes one photo and writes it as a JPEG to the path
 * in the starting intent's MediaStore.EXTRA_OUTPUT extra. onCreate checks the intent, the extras
 * and mounted external storage, builds the surface and the overlay button, and starts an
 * orientation listener. Once the surface exists, surfaceCreated opens the camera, and
 * startCameraPreview picks a picture size, starts the preview and begins a repeating autofocus
 * loop through the handler. A button press takes the picture; the JPEG callback records the
 * rotation, and done() decodes, rotates and saves the image on a worker thread, then returns
 * RESULT_OK and finishes. camera and mPreviewRunning are shared between callbacks and are guarded
 * by the activity's monitor.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.WBlog.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraCapture extends Activity implements SurfaceHolder.Callback {
    private boolean mPreviewRunning = false;
    private static String ALBUM_PATH = null;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private LayoutInflater mInflater;
    private Button takepicture;
    private OrientationEventListener listener = null;

    /**
     * Degrees applied to the decoded picture, set from rotation minus 270 when the JPEG arrives.
     */
    private int mFinalDegree;
    private Camera camera;
    /**
     * JPEG bytes from the capture, held until done() decodes them and then cleared.
     */
    private byte[] tempdata;
    /**
     * Last quantized device orientation, one of 0, 90, 180 or 270, written by the orientation
     * listener.
     */
    private int rotation = 0;
    /**
     * Set true only in onCreate and cleared on the first button press, so each launch takes at
     * most one picture.
     */
    private boolean mCaptureEnable = false;
    private Uri mUri;

    private ShutterCallback mShutterCallBack = new ShutterCallback() {
        public void onShutter() {
        }
    };

    private PictureCallback mPictureCallBack = new PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    /**
     * Passed to takePicture as the JPEG callback, so it receives the compressed image bytes.
     */
    private PictureCallback mjpeg = new PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            if (data != null)
                tempdata = data;
            // Worked example: rotation 270 gives 0, so no turn; rotation 0 gives -270, which
            // Matrix treats the same as a 90 degree turn.
            mFinalDegree = rotation - 270;
            done(CameraCapture.this);
        }
    };

    /**
     * Autofocus loop: a success schedules the next pass 10 s later and a failure 2 s later,
     * through FOCUSE. It ends once the camera is released or the preview stops.
     */
    private void reFocus() {
        // The lock covers only this check; the autoFocus call below runs outside it.
        synchronized (CameraCapture.this) {
            if (camera == null || !mPreviewRunning) {
                return;
            }
        }
        camera.autoFocus(new AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    handler.sendEmptyMessageDelayed(FOCUSE, 10000);
                } else {
                    handler.sendEmptyMessageDelayed(FOCUSE, 2000);
                }
            }
        });
    }

    private boolean mStarting = false;

    private static final int NOTICE = 0x10;

    private static final int FOCUSE = 0x20;

    /**
     * Created as a field of the activity, so NOTICE messages posted from done()'s worker thread
     * show their toast on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTICE:
                    Toast.makeText(CameraCapture.this, "图片无法保存", Toast.LENGTH_LONG).show();
                    break;
                case FOCUSE:
                    reFocus();
                    break;
            }
        }
    };

    private void registerSensor() {
        // The listener is built once and re-enabled on each call.
        if (listener == null) {
            listener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // Mapping: 45–134 gives 90, 135–224 gives 180 and 225–314 gives 270. Anything
                    // else, including 0–44, 315–359 and the unknown value -1, gives 0. For
                    // example, 200 maps to 180.
                    if (orientation <= 314 && orientation >= 45) {
                        if (orientation > 44 && orientation < 135) {
                            rotation = 90;
                        } else if (orientation > 134 && orientation < 225) {
                            rotation = 180;
                        } else {
                            rotation = 270;
                        }
                    } else {
                        rotation = 0;
                    }
                }
            };

        }
        listener.enable();
    }

    /**
     * Decodes, rotates and saves the picture off the UI thread. It expects tempdata to hold the
     * JPEG bytes set by mjpeg.
     */
    protected void done(final Activity activity) {
        Thread thread = new Thread() {
            public void run() {
                final Bitmap bmp = BitmapFactory.decodeByteArray(tempdata, 0, tempdata.length);
                Matrix matrix = new Matrix();
                matrix.setRotate(mFinalDegree);
                // With filtering on, a 90 or 270 degree turn swaps the output width and height.
                Bitmap result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                        matrix, true);
                try {
                    saveFile(result);
                } catch (IOException e) {
                    handler.sendEmptyMessage(NOTICE);
                    e.printStackTrace();
                    finish();
                }
                // Both bitmaps are recycled to free their pixel memory once the file is written.
                bmp.recycle();
                result.recycle();
                tempdata = null;
                Intent data = new Intent();
                // The result Intent is empty; the caller finds the image at the URI it supplied.
                setResult(RESULT_OK, data);
                finish();
            }
        };

        thread.start();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCaptureEnable = true;
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        } else {
            Bundle b = intent.getExtras();
            if (b == null) {
                this.finish();
            } else {
                // Storage must be present and mounted, or the activity shows a toast and closes.
                if (Environment.getExternalStorageDirectory() != null
                        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // The output URI is required; without it the activity finishes at once.
                    mUri = (Uri) b.getParcelable(MediaStore.EXTRA_OUTPUT);
                    if (mUri == null) {
                        this.finish();
                    } else {

                        ALBUM_PATH = this.getFilesDir().getAbsolutePath() + "/";
                        getWindow().setFormat(PixelFormat.TRANSLUCENT);
                        // This must run before setContentView, or Android throws.
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

                        setContentView(R.layout.capture_camera);
                        registerSensor();
                        // The screen is locked to landscape, so the sensor rotation, not the
                        // display rotation, decides the picture's turn.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        mSurfaceView = (SurfaceView) findViewById(R.id.myCamera);
                        mSurfaceHolder = mSurfaceView.getHolder();
                        mSurfaceHolder.addCallback(this);
                        // Push-buffer surfaces are what camera previews need on older Android
                        // releases.
                        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

                        mInflater = LayoutInflater.from(this);
                        // The overlay layout with the shutter button is placed over the
                        // full-screen preview surface.
                        addContentView(mInflater.inflate(R.layout.cameraoverlay, null),
                                new LayoutParams(LayoutParams.FILL_PARENT,
                                        LayoutParams.FILL_PARENT));
                        takepicture = (Button) findViewById(R.id.button);
                        takepicture.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                if (mCaptureEnable) {
                                    mCaptureEnable = false;
                                    // Only the JPEG callback does any work; the shutter and raw
                                    // callbacks are empty.
                                    camera.takePicture(mShutterCallBack, mPictureCallBack, mjpeg);
                                }
                            }
                        });
                    }
                } else {
                    Toast.makeText(this, "没有存储装置无法拍照", Toast.LENGTH_LONG).show();
                    this.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // This repeats the release in surfaceDestroyed; the null check makes a second release do
        // nothing.
        synchronized (CameraCapture.this) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                mPreviewRunning = false;
                camera.release();
                camera = null;
            }
        }
        // Stops later surface callbacks from reaching a destroyed activity.
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        if (listener != null) {
            listener.disable();
            listener = null;
        }

        super.onDestroy();
    }

    public void saveFile(Bitmap bm) throws IOException {
        // The URI's encoded path is used directly as a file path, so percent-escaped characters
        // stay escaped.
        File analbumPath = new File(mUri.getEncodedPath());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(analbumPath));
        try {
            // Uses JPEG at quality 80. The finally block closes the stream even if compress or
            // flush throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    /**
     * Left empty because the preview is started once in surfaceCreated.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

    }

    public void startCameraPreview(SurfaceHolder holder, int format, int w, int h) {
        synchronized (CameraCapture.this) {
            // Stops a running preview before the parameters are changed.
            if (mPreviewRunning) {
                camera.stopPreview();
                mPreviewRunning = false;
            }
        }

        Parameters p = camera.getParameters();
        p.setPictureFormat(PixelFormat.JPEG);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        List<Size> supportedPictureSizes = p.getSupportedPictureSizes();
        if (supportedPictureSizes != null && supportedPictureSizes.size() > 0) {
            int[] sizes_int = null;
            // Keyed by height, so when two sizes share a height, the width listed last wins.
            Map<Integer, Integer> sizes_map = new HashMap<Integer, Integer>();
            sizes_int = new int[supportedPictureSizes.size()];
            Size size = null;
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                size = supportedPictureSizes.get(i);
                sizes_int[i] = size.height;
                sizes_map.put(size.height, size.width);
            }
            // Sorting ascending lets the scan below take the first height that passes 959.
            Arrays.sort(sizes_int);
            // smallest height above 959, or the largest one if none is
            int index = 0;
            // Example: sorted heights [480, 720, 1080, 1536] end at index 2, which is 1080. If
            // none passes, as in [240, 480], the loop ends on the last index, giving 480.
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                index = i;
                if (sizes_int[i] > 959) {
                    break;
                }
            }
            // setPictureSize takes width first, which is looked up from the chosen height.
            p.setPictureSize(sizes_map.get(sizes_int[index]), sizes_int[index]);

        } else {
            Toast.makeText(this, "初始化摄像头失败", Toast.LENGTH_LONG).show();
            finish();
        }
        camera.setParameters(p);
        try {
            // If the preview surface cannot be attached, the camera is released and the screen
            // closes.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            camera.release();
            camera = null;
            Toast.makeText(this, "初始化摄像头失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        camera.startPreview();
        // The preview is marked running under the lock, so reFocus sees it.
        mStarting = true;

        synchronized (CameraCapture.this) {
            mPreviewRunning = true;
        }

        // Starts the autofocus loop that FOCUSE messages keep going.
        reFocus();

    }

    /**
     * Opens the camera only if none is held; Camera.open throws a RuntimeException when the camera
     * is unavailable.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (null == camera) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }

        if (camera == null) {
            Toast.makeText(this, "初始化摄像头失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The -1 arguments are placeholders, and startCameraPreview does not read them.
        startCameraPreview(holder, -1, -1, -1);

    }

    /**
     * Releases the camera when the surface goes away. Clearing mPreviewRunning also ends the
     * reFocus loop.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (CameraCapture.this) {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                mPreviewRunning = false;
                camera.release();
                camera = null;
            }
        }
    }
}
