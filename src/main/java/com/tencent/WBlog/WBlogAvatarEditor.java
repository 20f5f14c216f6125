/*
 * Loads a photo from the path in the "photoUrl" extra and lets the user drag to pan it, hold
 * buttons to zoom, and rotate it in quarter turns. It then crops the part shown in the clip area,
 * scales it to the clip area's size and writes it as a JPEG. Drags and zoom steps update the
 * shared ZoomState and call notifyObservers so the ImageEditorView redraws from it. A tap toggles
 * the header and the control bar, and a runnable on mPrivateHandler hides them again after the
 * zoom-controls timeout. On a successful save the file path goes back as the "photoUrl" result
 * extra with RESULT_OK.
 */
package com.tencent.WBlog;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.Zoom.ImageEditorView;
import com.tencent.WBlog.Zoom.ZoomState;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WBlogAvatarEditor extends WBlogBaseActivity {
	private static final String TAG = "WBlogAvatarEditor";
	private static final long ZOOM_CHANGE_DELAY = 100;
	private static final float ZOOM_DELTA = 0.1f;
	private static final float MAX_ZOOMIN = 4f;
	private static final float MIN_ZOOMOUT = 1f;
	private static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();
	/**
	 * 127 is about half of the full 255 alpha; it dims a zoom button that cannot step any further.
	 */
	private static final int TRANSPARENT = 128 - 1;// half-transparent
	private static final int OPAQUE = 255; // opaque
	/**
	 * Default output path under the external storage root, used when the intent carries no
	 * "saveUrl".
	 */
	private static final File editorTempFile = new File(Environment.getExternalStorageDirectory()
			+ "/.wblog-images/editorTempFile.jpg");
	private RelativeLayout mFunctionControl;
	private Button mBtnZoomIn;
	private Button mBtnZoomOut;
	private Button mBtnRotateLeft;
	private Button mBtnRotateRight;
	private Bitmap mBitmap = null;
	private Handler mPrivateHandler = new Handler();
	private File mSaveFile;

	public WBlogAvatarEditor() {
		super(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogavatareditor);

		initZoomView();
		initFuntionBtn();
		initHeader();

		String photoUrl = this.getIntent().getStringExtra("photoUrl");
		String saveUrl = this.getIntent().getStringExtra("saveUrl");
		// A missing or empty "saveUrl" falls back to editorTempFile, so mSaveFile is never null
		// after this line.
		mSaveFile = TextUtils.isEmpty(saveUrl) ? editorTempFile : new File(saveUrl);
		// Load image
		mBitmap = Utilities.getBitmapAutoResize(photoUrl);
		// The right header button crops mBitmap, so it is enabled here only when a bitmap actually
		// loaded.
		if (mBitmap != null) {
			mZoomView.setImage(mBitmap);
			header.getRightButton().setEnabled(true);
		}		
	}

	private ImageEditorView mZoomView; // The main view.
	private ZoomState mZoomState; // Controls the state of the ZoomView.
	private float mX;
	private float mY;
	/**
	 * Tells a tap from a drag: any MOVE between DOWN and UP keeps the UP from counting as a click.
	 */
	private int mCurMotion = MotionEvent.ACTION_DOWN;

	private Runnable mZoomControlRunnable;
	private Runnable mLongPressZoomInRunnable;
	private Runnable mLongPressZoomOutRunnable;

	private void initZoomView() {
		mZoomState = new ZoomState();
		mZoomView = (ImageEditorView) findViewById(R.id.zoomview);
		mZoomView.setZoomState(mZoomState);
		mZoomView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				ImageEditorView view = (ImageEditorView) v;
				int action = event.getAction();
				float x = event.getX();
				float y = event.getY();

				switch (action) {
					case MotionEvent.ACTION_DOWN:
						mCurMotion = MotionEvent.ACTION_DOWN;
						// remember our initial down event location.
						mX = x;
						mY = y;
						break;
					case MotionEvent.ACTION_UP:
						if (mCurMotion == MotionEvent.ACTION_DOWN) {
							// click event: toggle the controls
							if (mFunctionControl.getVisibility() == View.VISIBLE) {
								hide();
							} else {
								show(true);
							}
							mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						// pan the image
						mCurMotion = MotionEvent.ACTION_MOVE;
						if (mFunctionControl.getVisibility() == View.VISIBLE) {
							mPrivateHandler.removeCallbacks(mZoomControlRunnable);
						} else {
							show(true);
						}
						mPrivateHandler.postDelayed(mZoomControlRunnable, ZOOM_CONTROLS_TIMEOUT);
						// Pan offsets are fractions of the view size; dragging 50 px across a 500
						// px wide view gives dx = 0.1, so pan X drops by 0.1.
						float dx = (x - mX) / v.getWidth();
						float dy = (y - mY) / v.getHeight();
						view.PanView(mZoomState.getPanX() - dx, mZoomState.getPanY() - dy);
						mZoomState.notifyObservers();

						// Storing the latest point makes each MOVE apply only the distance since
						// the previous event, not since DOWN.
						mX = x;
						mY = y;
						break;
					default:
						break;
				}
				// Consuming every event keeps MOVE and UP arriving at this listener after DOWN.
				return true;
			}
		});
		resetZoomState();
	}

	private void resetZoomState() {
		// Pan 0.5/0.5 centres the image, and zoom 1 equals MIN_ZOOMOUT, the lowest level the
		// buttons allow.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	private void initFuntionBtn() {
		mFunctionControl = (RelativeLayout) findViewById(R.id.functionBtn);
		mBtnZoomOut = (Button) findViewById(R.id.zoomOut);
		mBtnZoomIn = (Button) findViewById(R.id.zoomIn);
		mBtnRotateLeft = (Button) findViewById(R.id.rotateLeft);
		mBtnRotateRight = (Button) findViewById(R.id.rotateRight);

		// Zoom starts at MIN_ZOOMOUT, so zoom-out starts dimmed.
		mBtnZoomOut.getBackground().setAlpha(TRANSPARENT);

		mZoomControlRunnable = new Runnable() {
			public void run() {
				// While the control bar holds focus, hiding is put off by another full timeout
				// instead.
				if (!mFunctionControl.hasFocus()) {
					hide();
				} else {
					mPrivateHandler.removeCallbacks(mZoomControlRunnable);
					mPrivateHandler.postDelayed(mZoomControlRunnable,
							ZOOM_CONTROLS_TIMEOUT);
				}
			}
		};

		// Repeated zoom steps while a zoom button is held down
		mLongPressZoomInRunnable = new Runnable() {
			public void run() {
				// Each run adds 0.1 and reposts itself after 100 ms while the button is held, e.g.
				// 1.0, 1.1, 1.2 and so on. Once the next step would pass 4 the button is dimmed,
				// and the following run fails this check and stops reposting.
				if (mZoomState.getZoom() <= (MAX_ZOOMIN - ZOOM_DELTA)) {
					mZoomState.setZoom(mZoomState.getZoom() + ZOOM_DELTA);
					mZoomState.notifyObservers(true);
					if (mZoomState.getZoom() + ZOOM_DELTA > MAX_ZOOMIN) {
						mBtnZoomIn.getBackground().setAlpha(TRANSPARENT);
					}
					mPrivateHandler.postDelayed(this, ZOOM_CHANGE_DELAY);
					// After any zoom-in step a zoom-out step is possible again, so zoom-out is
					// shown fully opaque.
					mBtnZoomOut.getBackground().setAlpha(OPAQUE);
				}
			}
		};

		mLongPressZoomOutRunnable = new Runnable() {
			public void run() {
				// Mirror of the zoom-in step: it subtracts 0.1 while the zoom stays at least 0.1
				// above 1, dims zoom-out at the floor and restores zoom-in.
				if (mZoomState.getZoom() >= (MIN_ZOOMOUT + ZOOM_DELTA)) {
					mZoomState.setZoom(mZoomState.getZoom() - ZOOM_DELTA);
					mZoomState.notifyObservers(true);
					if (mZoomState.getZoom() - ZOOM_DELTA < MIN_ZOOMOUT) {
						mBtnZoomOut.getBackground().setAlpha(TRANSPARENT);
					}
					mPrivateHandler.postDelayed(this, ZOOM_CHANGE_DELAY);
					mBtnZoomIn.getBackground().setAlpha(OPAQUE);
				}
			}
		};

		mBtnZoomIn.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// With no break, DOWN falls through to the UP case and clears any repeat
						// still queued on mPrivateHandler. The first step, posted through the
						// view, is not removed by that call. On UP, the repeats that the runnable
						// reposts on mPrivateHandler are cancelled.
						v.post(mLongPressZoomInRunnable);
					case MotionEvent.ACTION_UP:
						mPrivateHandler.removeCallbacks(mLongPressZoomInRunnable);
						break;
					default:
						break;
				}
				return true;
			}
		});

		mBtnZoomOut.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Same fall-through as the zoom-in button, for the zoom-out repeat.
						v.post(mLongPressZoomOutRunnable);
					case MotionEvent.ACTION_UP:
						mPrivateHandler
								.removeCallbacks(mLongPressZoomOutRunnable);
						break;
					default:
						break;
				}
				return true;
			}
		});

		mBtnRotateLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Matrix matrix = new Matrix();
				// createBitmap with a quarter-turn matrix swaps the sides, so an 800x600 bitmap
				// becomes 600x800. The rotated copy replaces mBitmap, and later crops and
				// rotations start from it.
				matrix.setRotate(-90);
				if (mBitmap == null) {
					return;
				}
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
						matrix, true);
				mZoomView.setImage(mBitmap);
			}
		});
		mBtnRotateRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Matrix matrix = new Matrix();
				matrix.setRotate(90);
				if (mBitmap == null) {
					return;
				}
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
						matrix, true);
				mZoomView.setImage(mBitmap);
			}
		});

	}

	private void initHeader() {
		header.setHeaderType(3);
		header.setTitleText(getString(R.string.avatar_edit));
		header.setHeaderBackgroundResource(R.drawable.head_navigation_bkg);
		header.setRightButtonTextColor(Color.WHITE);
		header.setLeftButtonTextColor(Color.WHITE);
		header.setTitleTextColor(Color.WHITE);
		header.setLeftButtonImageBackgroundResource(R.drawable.head_navigation_button);
		header.setLeftButtonText(getString(R.string.btn_back));
		header.setLeftButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});
		header.setRightButtonImageBackgroundResource(R.drawable.head_navigation_button);
		header.setRightButtonText(getString(R.string.choose_image));
		header.setRightButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The rect's coordinates are used as pixel positions in mBitmap, which covers the
				// part of the image inside the clip area.
				Rect r = mZoomView.getSrcRect();
				Bitmap bmapCliped = Bitmap.createBitmap(mBitmap, r.left,
						r.top, r.right - r.left, r.bottom - r.top);
				// Scaling to the clip area size makes the output match the on-screen crop box at
				// any zoom; e.g. a 150x150 region taken at zoom 2 under a 300x300 box is written
				// at 300x300.
				Bitmap bmapScaled = Bitmap.createScaledBitmap(bmapCliped,
						(int) mZoomView.getClipAreaWidth(),
						(int) mZoomView.getClipAreaHeight(), true);
				saveEditorBitmap(bmapScaled);
				// saveEditorBitmap reports no errors, so success is judged by a non-empty file
				// existing.
				if (!mSaveFile.exists() || mSaveFile.length() == 0) {
					Toast.makeText(WBlogAvatarEditor.this,
							R.string.toast_savepic_fail, Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(WBlogAvatarEditor.this,
						R.string.toast_savepic_ok, Toast.LENGTH_SHORT).show();

				Intent intent = new Intent();
				intent.putExtra("photoUrl", mSaveFile.getAbsolutePath());
				setResult(RESULT_OK, intent);

				// The same synthetic back key-down the left button sends to onKeyDown.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});
		// Applies the orientation layout once at startup; onConfigurationChanged repeats it on
		// each change.
		changeView();
	}

	/**
	 * Both views are set visible and then faded in over 500 ms by fade.
	 */
	public void show(boolean immediateShow) {
		mFunctionControl.setVisibility(immediateShow ? View.VISIBLE : View.GONE);
		header.setVisibility(immediateShow ? View.VISIBLE : View.GONE);
		fade(View.VISIBLE, 0.0f, 1.0f);
	}

	public void hide() {
		fade(View.GONE, 1.0f, 0.0f);
	}

	/**
	 * The same AlphaAnimation runs on the control bar and the header, and each view's visibility
	 * is set right after its animation starts.
	 */
	private void fade(int visibility, float startAlpha, float endAlpha) {
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
		anim.setDuration(500);
		mFunctionControl.startAnimation(anim);
		mFunctionControl.setVisibility(visibility);
		header.startAnimation(anim);
		header.setVisibility(visibility);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Listeners and observers are removed only when the activity is finishing, not on a pause
		// that may be followed by onResume.
		if (isFinishing()) {
			mZoomView.setOnTouchListener(null);
			mZoomState.deleteObservers();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mZoomView.setConfigurationChanged();
		changeView();
	}

	/**
	 * Landscape hides the header and sets the fullscreen flag. Portrait shows the header and
	 * clears it, since setFlags(0, mask) clears the masked bit. Any other orientation value leaves
	 * both as they are.
	 */
	private void changeView() {
		WBlogHeader header = (WBlogHeader) this.findViewById(R.id.header);
		Configuration config = this.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			header.setVisibility(View.GONE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			header.setVisibility(View.VISIBLE);
			getWindow().setFlags(0,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * The parameter shadows the field, so the bitmap passed in (the scaled crop) is written, not
	 * the field mBitmap.
	 */
	private void saveEditorBitmap(Bitmap mBitmap) {
		// Deleting first keeps a stale earlier file from passing the caller's exists-and-non-empty
		// check after a failed write.
		if (mSaveFile.exists()) {
			mSaveFile.delete();
		}
		File dir = mSaveFile.getParentFile();
		// Creates the parent folders, such as the hidden image folder, on first use.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		try {
			mSaveFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(mSaveFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the stream cannot be opened, nothing is written and the caller finds no saved file.
		if (fOut == null) {
			return;
		}
		// Quality 100 JPEG. The boolean result of compress is ignored, and the caller's check on
		// the file's length catches a write that left it empty.
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
