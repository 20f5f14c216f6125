package com.tencent.twisper.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.mapapi.map.LocationListener;
import com.tencent.mapapi.map.LocationManager;
import com.tencent.twisper.activity.adapter.AroundListViewAdapter;
import com.tencent.twisper.activity.view.WisperImageItem;
import com.tencent.WBlog.component.WisperTextImage;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.codec.LbsLocationEncoder;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.LbsLocation;

import java.util.ArrayList;
import java.util.List;

public class TWAroundActivity extends BaseActivity {

	private final static int REQUEST_CODE_PICTURE = 100;
	private final static int REQUEST_CODE_PHOTO_SELECT = 101;
	private final static int REQUEST_CODE_PHOTO_SEARCH = 102;

	private FrameLayout page_around;
	private ImageFetcher fetch;
	private ListView around_listview;
	private ImageView postWisper;
	long lastWid = 0;
    Animation anim;
    ImageView aroundRefreshImgs;

	AroundListViewAdapter around_adapter;

	private final static int loc_offset = 1000000;

	private LbsLocation lastLbsLocation;

	TextView txtAroundTitle;

	/**
	 * Static, so the last first-page result outlives this activity and is shown at once by the
	 * next onCreate before any network reply.
	 */
	private static List lastDataCache = null;

	private WisperTextImage myWisper;
	private RelativeLayout myMessage;
	private ImageView aroundBack2home;

	private TextView unreadIcon;

	private Uri mRequestUri;

	LocationManager locManager = LocationManager.getInstance();
	long lastLatitude = 0;
	long lastLongittude = 0;
	boolean isLoading = false;
    boolean isLoadAllData = false;

	private LinearLayout createLastItem(Context context) {
		Context ctx = context.getApplicationContext();

		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The footer cell is 40dp high and 320dp wide, converted to pixels for this screen's
		// density.
		lp3.height = DisplayUtils.dipToPx(ctx, 40);
		lp3.width = DisplayUtils.dipToPx(ctx, 320);
		lp3.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		TextView rs = new TextView(ctx);
		rs.setLayoutParams(lp3);
		rs.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		rs.setTextColor(ctx.getResources().getColor(R.color.tw_around_footer));
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 17sp.
		rs.setTextSize(2, 17);
		rs.setText(ctx.getString(R.string.tw_list_item_last_more));
		lastItem = rs;

		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(rs);
		return root;
	}

	private RelativeLayout emptyView = null;
	boolean isLocated = false;
	private LocationListener locListener = new AroundLocationListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The refresh icon turns two full turns per second around its centre and keeps spinning
		// until clearAnimation is called after a load reply or when the network is down.
		anim = new RotateAnimation(0f, -720f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
		new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);

		setContentView(R.layout.tw_activity_around);

		fetch = app.getImageFetcher(this);

		page_around = (FrameLayout) findViewById(R.id.page_around);
		txtAroundTitle = (TextView) findViewById(R.id.around_title_txt);

		around_listview = (ListView) findViewById(R.id.around_listview);
		around_listview.setOnScrollListener(listScrollListener);

		// The empty placeholder stub is inflated only on this branch, so emptyView stays null when
		// cached data is shown. Later code checks for that null.
		if (lastDataCache != null && lastDataCache.size() > 0) {
			around_adapter = new AroundListViewAdapter(this, lastDataCache, fetch);
		} else {
			around_adapter = new AroundListViewAdapter(this, new ArrayList(), fetch);

			// 弹出无网络/数据提示
			View view = ((ViewStub) findViewById(R.id.tw_around_empty_layout_stub)).inflate();
			ImageView emptyImg = (ImageView) findViewById(R.id.tw_around_empty_img);
			emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.tw_ic_uploading));
			TextView emptyText = (TextView) findViewById(R.id.tw_around_empty_txt);
			emptyText.setText(getString(R.string.tw_list_item_last_load));

			emptyView = (RelativeLayout) view.findViewById(R.id.tw_around_empty_layout_root);
			emptyView.setVisibility(View.VISIBLE);
			around_listview.setVisibility(View.GONE);
		}

		// The header and the footer are added before setAdapter, as older ListView versions
		// require.
		LinearLayout head = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.tw_list_item_around_head, null);
		around_listview.addHeaderView(head);

		mUnReadCounter = (TextView) findViewById(R.id.home_around_message_unread);

		mMessageText= (TextView) findViewById(R.id.home_around_message_img);

		lastLinear = createLastItem(TWAroundActivity.this);
		// The footer stays hidden until a load leaves the adapter non-empty, and it is then shown
		// after a delay.
		lastLinear.setVisibility(View.GONE);
		lastItem.setOnClickListener(new AroundLastItemClickListener(this));
		around_listview.addFooterView(lastLinear);
		around_listview.setAdapter(around_adapter);

		myWisper = (WisperTextImage) findViewById(R.id.home_around_secret);

		postWisper = (ImageView) findViewById(R.id.home_around_post);

		myMessage = (RelativeLayout) findViewById(R.id.home_around_message);

		aroundBack2home = (ImageView) findViewById(R.id.around_title_backhome);

		aroundRefreshImgs = (ImageView) findViewById(R.id.around_title_refresh);
		aroundRefreshImgs.startAnimation(anim);

		IntentFilter filter = new IntentFilter();
		filter.addAction("mission_loadAroundPage");
		filter.addAction("mission_load_poi_list");
		filter.addAction("mission_prize_whisper");
		filter.addAction("mission_comment_Whisper");
		filter.addAction("mission_delete_whisper");
		filter.addAction("action_read_chat_dynamic_unread_num");
		filter.addAction("mission_read_chat_dynamic_unread_num");
		// handleIntent receives only these actions.
		this.RegisterForMission(filter);
	}

	/**
	 * The coordinates are stored so that refresh, reload and paging can reuse them. A wid of 0
	 * asks for the first page.
	 */
	final void sendLoadAroundBroadcast(long lati, long longti, long wid, int pageSize) {
		this.lastLatitude = lati;
		this.lastLongittude = longti;

		Intent missionLoadAroundPage = new Intent();
		missionLoadAroundPage.setAction("mission_loadAroundPage");
		missionLoadAroundPage.putExtra("lati", lati);
		missionLoadAroundPage.putExtra("longti", longti);
		missionLoadAroundPage.putExtra("lastwid", wid);
		missionLoadAroundPage.putExtra("pageSize", pageSize);

		app.sendMission(missionLoadAroundPage);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful photo pick replaces mRequestUri. Every other result falls back to it,
		// and nothing is started when the result is null.
		Uri uri = mRequestUri;
		switch (requestCode) {
			case REQUEST_CODE_PHOTO_SELECT:
				if (resultCode == Activity.RESULT_OK) {
					uri = data.getData();
				}
				break;
			default:
				break;
		}

		if (null != uri) {
            Intent newWrite = new Intent(TWAroundActivity.this, TWWriteActivity.class);
            newWrite.setData(uri);
            startActivity(newWrite);
		}
	}

	public void onClickJump(View vi) {
		if (vi == myWisper) {
			Intent myWisperIntent = new Intent(vi.getContext(), Gallery.class);
			vi.getContext().startActivity(myWisperIntent);
		} else if (vi == myMessage || vi == mMessageText) {
			Intent messageIntent = new Intent(vi.getContext(), TWMessageActivity.class);
			vi.getContext().startActivity(messageIntent);
		} else if (vi == postWisper) {
			showSelectDialog();
		} else if (vi == aroundBack2home) {
			finish();
		} else if (vi == aroundRefreshImgs) {
			if(!isLoading) {
				// A zero coordinate means no position has been recorded yet, so a location fix is
				// requested first. Otherwise the first page of 10 is asked for again at the last
				// coordinates.
				if (lastLongittude == 0 || lastLatitude == 0) {
					getLocation();
				} else {
                    isLoading = true;
					sendLoadAroundBroadcast(lastLatitude, lastLongittude, 0, 10);
                    isLoadAllData = false;
					aroundRefreshImgs.startAnimation(anim);
				}
			}
		}
	}

	final void requestPOIList(Location loc) {
		LbsLocationEncoder encoder = new LbsLocationEncoder();

		lastLbsLocation = new LbsLocation();
		// Degrees are scaled to integer millionths, for example 22.543096 becomes 22543096.
		// Bearing keeps two decimals (123.45 becomes 12345), and the time goes from milliseconds
		// to seconds.
		lastLbsLocation.longitude = (int)(loc.getLongitude() * loc_offset);
		lastLbsLocation.latitude = (int)(loc.getLatitude() * loc_offset);
		lastLbsLocation.altitude = (int) loc.getAltitude();
		lastLbsLocation.accuracy = (int)loc.getAccuracy();
		lastLbsLocation.bearing = (int) (loc.getBearing()*100);
		lastLbsLocation.speed = (int) loc.getSpeed();
		lastLbsLocation.time = loc.getTime() / 1000;

		encoder.setLocation(lastLbsLocation);

		byte[] lbsData = encoder.encode();

		Intent reqPoi = new Intent("mission_load_poi_list");
		reqPoi.putExtra("lbsData", lbsData);
		reqPoi.putExtra("radius", 0);
		reqPoi.putExtra("reqNum", 0);
		reqPoi.putExtra("lastPos",false);
		app.sendMission(reqPoi);
	}
	private AbsListView.OnScrollListener listScrollListener = new AroundScrollListener(this);

	LinearLayout lastLinear = null;
	TextView lastItem = null;

	final void autoLoadMore() {

		// The list holds one header at position 0 and one footer at count + 1, so this is true
		// only when the footer row is on screen. The next check also requires that its bottom edge
		// sits exactly on the list's bottom edge.
		if (around_listview.getLastVisiblePosition() == around_adapter.getCount() + 1) {
			if(around_listview.getChildAt(around_listview.getChildCount() - 1).getBottom()
					== around_listview.getHeight()) {
				// isLoading is set before the delayed task is posted, so repeated scroll events
				// cannot queue a second page request. It is cleared only when a load reply
				// arrives.
				if(!isLoading && !isLoadAllData) {
					isLoading = true;
					lastItem.postDelayed(new LoadMoreTask(this), 200);
				}
			}
		}
	}

	private TextView mUnReadCounter;
	private TextView mMessageText;

	@Override
	protected void handleIntent(Intent intent) {
		String action = intent.getAction();
		if ("mission_delete_whisper".equals(intent
				.getAction())) {
			boolean bDelSuccess = intent.getBooleanExtra("success", false);
			if (bDelSuccess) {
				long idDeleteWhisperBean = intent.getLongExtra("wid", 0);
				if (idDeleteWhisperBean != 0) {

					around_adapter.removeItemById(idDeleteWhisperBean);
				}
			}
		} else if ("mission_prize_whisper".equals(intent.getAction())) {
			boolean isok = intent.getBooleanExtra("isOk", false);
			if (isok) {
				long wid = intent.getLongExtra("wid", 0);
				boolean isPrize = intent.getBooleanExtra("prize", false);
				// Adapter indexes run one below ListView positions because of the header, so first
				// - 1 is clamped to 0 when the header itself is visible.
				int target = around_adapter.setLikeState(
						around_listview.getFirstVisiblePosition() - 1 >= 0 ? around_listview.getFirstVisiblePosition() - 1 : 0,
						around_listview.getLastVisiblePosition() - 1,
						wid,
						isPrize);
				target++; //使角标和ListView Position一致
				refreshListViewTarget(target,
						around_listview.getFirstVisiblePosition(),
						around_listview.getLastVisiblePosition());
			}
		} else if ("mission_comment_Whisper".equals(intent.getAction())) {
			long wid = intent.getLongExtra("wid", 0);
			int errcode = intent.getIntExtra("ret", -1);
			if (errcode == 0) {
				int target = around_adapter.incrementCounter(
						around_listview.getFirstVisiblePosition() - 1 >= 0 ? around_listview.getFirstVisiblePosition() - 1 : 0,
						around_listview.getLastVisiblePosition() - 1,
						wid);
				target++; //使角标和ListView Position一致
				refreshListViewTarget(target,
						around_listview.getFirstVisiblePosition(),
						around_listview.getLastVisiblePosition());
			}
		} else if ("mission_loadAroundPage".equals(intent
				.getAction())) {
			aroundRefreshImgs.clearAnimation();
			boolean is_main_page_ok = !(IntentErrorChecker
					.hasError(intent));
			// On failure, isLoading is cleared so a refresh can retry, and the current list is
			// left as it is.
			if (!is_main_page_ok) {
				Toast.makeText(TWAroundActivity.this, "网络异常,无法加载!",
						Toast.LENGTH_SHORT).show();
				isLoading = false;
				return;
			}
			List data = intent.getParcelableArrayListExtra("data");
			long lastWid = intent.getLongExtra("lastwid", -1);
			boolean hasMore = intent.getBooleanExtra("hasMore", true);
			// Once the server reports no more data, scrolling to the end stops asking for pages
			// until a refresh resets isLoadAllData.
			if(!hasMore) {
                isLoadAllData = true;
				lastItem.setText(getResources().getString(R.string.tw_list_item_last_done));

			} else {
				lastItem.setText(getResources().getString(R.string.tw_list_item_last_more));

			}

			if(data != null && data.size() > 0) {

				// A nonzero cursor in the reply marks a following page, which is appended. Zero
				// marks a first page, which replaces the adapter and the static cache. The local
				// lastWid hides the field of the same name.
				if(lastWid != 0) {
                    around_adapter.appendItems(data);

				} else {
					lastDataCache = data;
					around_adapter = new AroundListViewAdapter(TWAroundActivity.this, data,
							fetch);
					around_listview.setAdapter(around_adapter);
				}
				// The id of the last received item becomes the cursor for the next page request.
				WhisperImageBean wi = (WhisperImageBean) data.get(data.size() - 1);
				TWAroundActivity.this.lastWid = wi.wid;
			}
            isLoading = false;
			if (!around_adapter.isEmpty()) {
				if (null != emptyView) {
					emptyView.setVisibility(View.GONE);
				}
				around_listview.setVisibility(View.VISIBLE);
				if(lastLinear.getVisibility() == View.GONE) {

					lastLinear.postDelayed(new ShowLastItemTask(this), 1000);
				}

			} else {
				ImageView emptyImg = (ImageView) findViewById(R.id.tw_around_empty_img);
				emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.tw_retry_selector));
				TextView emptyText = (TextView) findViewById(R.id.tw_around_empty_txt);
				emptyText.setText(getString(R.string.tw_detail_load_comment_failed));
				if (null != emptyView && emptyView.getVisibility() != View.VISIBLE) {
					emptyView.setVisibility(View.VISIBLE);
				}
				around_listview.setVisibility(View.GONE);
			}
		} else if ("mission_load_poi_list".equals(intent.getAction())) {
			int errcode = intent.getIntExtra("ret", -1);
			if (errcode == 0) {
				GpsInf gpsInf = (GpsInf) intent.getSerializableExtra("gpsInf");

				txtAroundTitle.setText(gpsInf.MchtName + "附近");
			}
		}else if (action.equals("action_read_chat_dynamic_unread_num")) {
			toGetUnreadNum();
		} else if (action.equals("mission_read_chat_dynamic_unread_num")) {
			String num = intent.getStringExtra("counter");
			// An empty or null counter hides the unread badge.
			if(TextUtils.isEmpty(num)){
				mUnReadCounter.setVisibility(View.GONE);
			}else{
				mUnReadCounter.setVisibility(View.VISIBLE);
				mUnReadCounter.setText(num);
			}
		}
	}

	private void toGetUnreadNum(){
		Intent readUnReadDynamicIntent = new Intent("mission_read_chat_dynamic_unread_num");
		readUnReadDynamicIntent.putExtra("unread_type", 0);
		app.sendMission(readUnReadDynamicIntent);
	}

	private void refreshListViewTarget(int target, int first, int last) {
		// Refresh only when the target row is currently on screen. Off-screen rows get fresh state
		// when the adapter binds them again.
		if (target >= first && target <= last && first <= last && target >= 0) {
			// getChildAt counts only attached children, so a ListView position is turned into a
			// child index by subtracting the first visible position. For example, target 7 with
			// first 5 gives child 2.
			View targetView = around_listview.getChildAt(target - first);
			if (targetView != null && targetView instanceof WisperImageItem) {
				((WisperImageItem)targetView).refreshLikeState();
			} else {
				DebugLog.logWeiboDebug("TWAroundActivity can't refresh ListView Target View at Position: "
						+ target + " first: " + first + " last: " + last + targetView);
			}
		}
	}

	public void showSelectDialog() {
		Intent intent = new Intent(TWAroundActivity.this, TWWritePhotoSelectActivity.class);
		startActivity(intent);
	}

	public void onClickReloadData(View vi) {

		if(!isLoading) {
			if (lastLongittude == 0 || lastLatitude == 0) {
				getLocation();
			} else {
                isLoading = true;
				sendLoadAroundBroadcast(lastLatitude, lastLongittude, 0, 10);
                isLoadAllData = false;
				aroundRefreshImgs.startAnimation(anim);

				ImageView emptyImg = (ImageView) findViewById(R.id.tw_around_empty_img);
				emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.tw_ic_uploading));
				TextView emptyText = (TextView) findViewById(R.id.tw_around_empty_txt);
				emptyText.setText(getString(R.string.tw_list_item_last_load));


			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();

		getLocation();


	}

	private void getLocation() {
		// With no network, the spinner stops and the retry placeholder is shown only when there
		// are no items; a populated list stays visible.
		if (!isNetworkActive()) {
			showNetworkDisabledDialog();

			aroundRefreshImgs.clearAnimation();
			if (around_adapter == null || around_adapter.isEmpty()) {
				// 弹出无网络/数据提示
				ImageView emptyImg = (ImageView) findViewById(R.id.tw_around_empty_img);
				emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.tw_retry_selector));
				TextView emptyText = (TextView) findViewById(R.id.tw_around_empty_txt);
				emptyText.setText(getString(R.string.tw_detail_load_comment_failed));
				if (null != emptyView && emptyView.getVisibility() != View.VISIBLE) {
					emptyView.setVisibility(View.VISIBLE);
				}
				around_listview.setVisibility(View.GONE);
			}

			return;
		}
		DebugLog.logWeiboDebug("TWAroundPage OnStart Locationing....");
		if (locManager == null) {
			locManager = LocationManager.getInstance();
		}
		// Updates are requested here and released in onStop, so location is tracked only while the
		// activity is started.
		locManager.requestLocationUpdates(locListener);
		locManager.enableProvider(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The unread count is requested on every resume; the reply arrives as
		// mission_read_chat_dynamic_unread_num.
		toGetUnreadNum();
	}


	@Override
	protected void onStop() {
		super.onStop();

		DebugLog.logWeiboDebug("TWAroundPage OnStop ReleaseLocation....");
		locManager.disableProvider();
		locManager.removeUpdates(locListener);
		locManager.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		DebugLog.logWeiboDebug("TWAroundPage OnDestroy CloseLocation....");
		locManager.clear();
	}


	private boolean isNetworkActive(){
		ConnectivityManager conn = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable.
		return conn.getActiveNetworkInfo() != null ? conn.getActiveNetworkInfo().isAvailable() : false;
	}

	private void showNetworkDisabledDialog(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(getResources().getString(R.string.tw_write_network_disabled_dialog_msg));
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(
				R.string.tw_write_network_disabled_dialog_left_btn,
				new NetworkDialogPositiveListener(this));
		alertDialog.setNegativeButton(R.string.tw_write_network_disabled_dialog_right_btn,
				new NetworkDialogNegativeListener(this));
		alertDialog.show();
	}
}
