/*
 * Hosts the views of one push banner and one notify banner in a single relative layout that stays
 * hidden until a banner asks to be shown. Both banners are created lazily by getBanner and call
 * back through show, fadeOut and remove, which swap the child views and run the in, out and
 * dismiss animations. The constructor registers three app callbacks and unregister removes them;
 * start and stop add and remove each banner's event listeners. start and scheduleRefresh queue
 * message 1012 on the app handler. show, addBannerView and finishShow share the suspended flag and
 * lastShowTime and are synchronized on the layout.
 */
package com.tencent.WBlog.pushbanner;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.pushbanner.Banner.BannerType;
import com.tencent.WBlog.pushbanner.Banner.EventType;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.NetworkUtils;

public class BannerLayout extends RelativeLayout implements BannerListener, SkinChangeListener{

	Context context;
	MicroblogAppInterface app;
	MessageHandler handler;
	private Animation inAnimation = null;
	private Animation outAnimation = null;
	private Animation dismissAnimation = null;
	/**
	 * Wall-clock milliseconds of the last completed show; it starts at 0, so the first show never
	 * waits.
	 */
	private long lastShowTime;
	/**
	 * Shared by every addView call: full width, with the height wrapping the banner view.
	 */
	private RelativeLayout.LayoutParams layoutParams =
			new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	/**
	 * Create a new banner container with first available banner
	 */
	public BannerLayout(Context context) {

		super(context);

		this.context = context;
		app = MicroblogAppInterface.getInstance();
		handler = app.getMessageHandler();
		
		inAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.banner_in);

		outAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.banner_out);
		
		dismissAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.banner_dismiss);

		// These registrations are undone only in unregister, so each constructed layout needs a
		// matching unregister call.
		app.getMessageManager().getMsgCallbacks().register(configListener);
		app.getSkinManager().getListeners().register(themeListener);
		app.getWeiboApiManager().getDispatcher().register(pushListener);
		app.getSkinManager().setSkinBackground(this, R.color.main_bg_color);
		findBanners();
		initLayout();
		// Hidden until show adds a banner view.
		setVisibility(View.GONE);
	}

	/**
	 * getBanner already stores each banner it creates in its field, so these assignments store the
	 * same instances again.
	 */
	private void findBanners() {
		pushBanner = (PushBanner) getBanner(BannerType.PUSHBANNER);
		notifyBanner = (NotifyBanner) getBanner(BannerType.NOTIFYBANNER);
	}

	private void initLayout() {

		// Gives the layout itself AbsListView params (full width, wrap height), while its children
		// use the RelativeLayout params field.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 
				AbsListView.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
	}

	/**
	 * Tell the container to stop banners from showing
	 */
	public void pause() {

		// Acts only on a push banner that already exists; unlike start and stop, it never creates
		// one.
		if (pushBanner != null) {
			// On PushBanner, refresh removes its UI and cache listeners, and cancelTimers drops
			// its pending 1011, 1012 and 1014 messages.
			pushBanner.refresh();
			pushBanner.cancelTimers();
		}
	}

	/**
	 * Tell the container to start showing banners
	 */
	public void start() {
		
		// initView registers each banner's event listeners; getBanner creates a banner on its
		// first call.
		Banner notify = getBanner(BannerType.NOTIFYBANNER);
		notify.initView();
		Banner push = getBanner(BannerType.PUSHBANNER);
		push.initView();

		// When offline nothing is queued. Removing before sending keeps at most one 1012 pending,
		// posted 10 s later.
		if (NetworkUtils.isNetworkConnected(context)) {
			handler.removeMessages(1012);
			handler.sendMessageDelayed(
					handler.obtainMessage(1012),
					10000);
		}
	}

	/**
	 * Tell the container to stop
	 */
	public void stop() {
		// Undoes the listener registration from start but, unlike pause, cancels no timers.
		Banner notify = getBanner(BannerType.NOTIFYBANNER);
		notify.refresh();
		Banner push = getBanner(BannerType.PUSHBANNER);
		push.refresh();
	}

	/**
	 * Tell the container to no longer react to banners and stop 
	 * all banner notifying
	 */
	public void unregister() {

		app.getMessageManager().getMsgCallbacks().unregister(configListener);
		app.getWeiboApiManager().getDispatcher().unregister(pushListener);
		app.getSkinManager().getListeners().unregister(themeListener);
	}

	/**
	 * Tell the container to pause/restore popping up banner
	 */
	public void setSuspended(boolean suspend) {

		// The flag only changes on a real transition, and it always ends equal to suspend. While
		// it is set, finishShow skips animations and remove drops a push view without animating.
		if (!suspended && suspend) {

			suspended = suspend;

		} else if (suspended && !suspend) {

			suspended = suspend;
		} 
	}

	/**
	 * When a notify banner takes over, the push banner is marked not started and its timers are
	 * cancelled.
	 */
	private void stopPushForNotify() {
		
		PushBanner push =(PushBanner) getBanner(BannerType.PUSHBANNER);
		push.stop();
	}
	
	/**
	 * When offline it returns before touching the push banner. Otherwise it marks push started and
	 * posts a single 1012 after 3000 ms if immediate, or after 10000 ms if not.
	 */
	private void scheduleRefresh(boolean immediate) {
		
		if (!NetworkUtils.isNetworkConnected(context)) {			
			return;
		}
		PushBanner push =(PushBanner) getBanner(BannerType.PUSHBANNER);
		push.resume();	
		handler.removeMessages(1012);
		if (immediate) {
			handler.sendMessageDelayed(
					handler.obtainMessage(1012),
					3000);
		} else {
			handler.sendMessageDelayed(
					handler.obtainMessage(1012),
					10000);
		}
	}
	
	@Override
	public synchronized void show(Banner banner) {

		// Elapsed milliseconds since the last show. Anything under 3000 sleeps only the remainder
		// of 3000 ms on the calling thread while holding the lock. For example, 1.5 s elapsed
		// sleeps 1.5 s.
		long delay = System.currentTimeMillis() - lastShowTime;
		if (delay < 3000) {
			try {
				Thread.sleep(3000 - delay);
			} catch (InterruptedException e) {
			}
		}
		// A null banner, a missing view, or a push banner while offline clears every child and
		// hides the layout; lastShowTime is not updated then.
		if (banner == null || banner.getView() == null ||
				(banner.getBannerType() == BannerType.PUSHBANNER && 
				!NetworkUtils.isNetworkConnected(context))) {
			//if pushbanner then the network must be available
			removeAllViews();
			this.setVisibility(View.GONE);
			return;
		}
		// A notify banner stops the push banner before its view is added and animated;
		// lastShowTime is stamped only after this path.
		stopIfNotify(banner);
		addBannerView(banner);
		finishShow(banner);
		lastShowTime = System.currentTimeMillis();
	}

	private synchronized void addBannerView(Banner banner) {

		View view = banner.getView();
		// The type tag lets the next call compare the old child with the new banner.
		view.setTag(R.id.tag_bannertype, banner.getBannerType());
		
		if (getChildCount() != 0) {
			
			View last = getChildAt(0);
			
			removeAllViews();
			
			// For the same type and not notify, the old view stays at index 0 and the new one goes
			// to index 1 so finishShow can animate one out and the other in. For example, push
			// after push gives two children, while notify after push leaves only the new view.
			if (banner.getBannerType() == (BannerType) last.getTag(R.id.tag_bannertype) &&
					banner.getBannerType() != BannerType.NOTIFYBANNER) {
				addView(last, 0, layoutParams);
				addView(view, 1, layoutParams);
			} else {
				last.setVisibility(View.GONE);
				addView(view, layoutParams);
			}
			
		} else {
			
			addView(view, layoutParams);
		}

		view.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		// Asks the root to lay out again so the parent adapts to the new banner height.
		getRootView().requestLayout();
		getRootView().invalidate();
	}

	/**
	 * Animates in only when not suspended, and then only for a push banner with more than one
	 * queued config, or for any notify banner; a lone push banner appears without animation.
	 */
	private synchronized void finishShow(Banner banner) {

		if (!suspended) {
			
			if (banner.getBannerType() == BannerType.PUSHBANNER && 
					pushBanner.hasMultiple()) {
				fadeInView(banner.getView());
			} else if (banner.getBannerType() == BannerType.NOTIFYBANNER) {
				fadeInView(banner.getView());
			}			
		}


		// More than one child means addBannerView kept the previous push view at index 0. It fades
		// out under the same conditions, is hidden either way, and removeOldViews trims the
		// children.
		if (getChildCount() > 1) {
			
			View last = getChildAt(0);
			if (null != last) {
				if (!suspended &&
						(BannerType) last.getTag(R.id.tag_bannertype) == BannerType.PUSHBANNER
						&& pushBanner.hasMultiple()) {
					fadeOutView(last);
				}
				last.setVisibility(View.GONE);

			}			
			removeOldViews();
		}

		getRootView().requestLayout();
		getRootView().invalidate();
	}

	private synchronized void stopIfNotify(Banner banner) {
		if (banner instanceof NotifyBanner) {
			stopPushForNotify();
		}
	}
	/**
	 * Hides and removes children from index 2 onward, then child 0 while more than one remains;
	 * with [old, new] only new is left.
	 */
	private void removeOldViews() {

		for (int i = 2; i < getChildCount(); ++i) {
			View gone = getChildAt(i);
			gone.setVisibility(View.GONE);
			removeView(gone);
		}
		if (getChildCount() > 1) {
			View gone = getChildAt(0);
			gone.setVisibility(View.GONE);
			removeView(gone);
		}
	}

	private void fadeOutView(View view) {
		if (view != null) {
			view.startAnimation(outAnimation);
		}
	}

	private void fadeInView(View view) {
		if (view != null) {
			view.startAnimation(inAnimation);
		}
	}
	@Override
	public synchronized void fadeOut(Banner banner) {

		View view = banner.getView();
		if (view != null) {
			// A lone child plays the dismiss animation, whose listener also hides the layout;
			// otherwise outAnimation plays. Each Animation object is shared, so setting a listener
			// replaces the one from any earlier call.
			if (getChildCount() == 1) { //only one
				view.startAnimation(dismissAnimation);
				dismissAnimation.setAnimationListener(new DismissAnimationListener(this, view));
			} else {
				view.startAnimation(outAnimation);
				outAnimation.setAnimationListener(new ViewHideListener(this, view));
			}

		}
	}

	@Override
	/**
	 * Remove given banner
	 */
	public synchronized void remove(Banner banner) {

		// A null banner, or a push banner without a view, is ignored.
		if (banner == null || (banner.getBannerType() == BannerType.PUSHBANNER && 
				banner.getView() == null)) {
			return ;
		}

		View view = banner.getView();
		if (view != null) {
			view.setVisibility(View.GONE);
		}

		// A push view is cleared at once when suspended or not a child; otherwise the dismiss
		// animation plays and BannerClearListener finishes the removal.
		if (banner.getBannerType() == BannerType.PUSHBANNER) {

			if (suspended || !containsView(view)) {
				//animate not necessary
				removeAllViews();
				setVisibility(View.GONE);
			} else {
				//Dismiss the banner view with animation
				view.startAnimation(dismissAnimation);
				dismissAnimation.setAnimationListener(new BannerClearListener(this));
			}
		} else {
			
			// Any other banner clears the layout only if its view is a child, then
			// scheduleRefresh(true) resumes push and queues 1012 after 3 s.
			if (containsView(view)) {
				removeAllViews();
				setVisibility(View.GONE);
			}
			scheduleRefresh(true);
		}
	}

	private boolean containsView(View view) {
		
		// Matches by equals against each child; a null view gives false.
		if (view != null) {
			for (int i = 0; i < getChildCount(); ++i) {				
				if (view.equals(getChildAt(i))) {
					return  true;
				}
			}
		}
		return false;
	}
	/**
	 * Shortcut to get a specific banner
	 */
	Banner getBanner(BannerType type) {

		Banner banner = null;

		// Each banner is created once with this layout as its listener: push with REAL_TIME and
		// notify with CONSISTENT. Any other type returns null.
		if (type == BannerType.PUSHBANNER) {

			if (pushBanner != null) {
				banner = pushBanner;
			} else {
				pushBanner = new PushBanner(context, EventType.REAL_TIME);
				pushBanner.setListener(this);
				banner = pushBanner;
			}

		} else if (type == BannerType.NOTIFYBANNER) {

			if (notifyBanner != null) {
				banner = notifyBanner;
			} else {
				notifyBanner = new NotifyBanner(context, EventType.CONSISTENT);
				notifyBanner.setListener(this);
				banner = notifyBanner;
			}
		}

		return banner;
	}
	private PushBanner pushBanner;
	private NotifyBanner notifyBanner;

	/**
	 * Set and cleared only by setSuspended.
	 */
	private boolean suspended = false;

	/**
	 * These callbacks receive this layout; they are registered in the constructor and removed in
	 * unregister.
	 */
	private MsgCallback configListener = new BannerConfigCallback(this);
	private InitCallback pushListener = new BannerMessageHandler(this);

	private StringCallback themeListener = new BannerThemeCallback(this);

	@Override
	public void onSkinChanged() {
		refreshSkin();		
	}
	
	public void refreshSkin() {
		app.getSkinManager().setSkinBackground(this, R.color.main_bg_color);
	}
}
