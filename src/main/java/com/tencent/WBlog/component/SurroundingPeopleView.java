/*
 * Shows up to three randomly chosen nearby users from a list, one inflated item view per user,
 * each with a head image, a gender image level, distance text and a badge whose visibility is
 * switched on or off. setUsers stores the list, starts loading every head image not yet in the
 * remote resource manager's type-0 cache, and calls refresh, which picks users and rebuilds the
 * child views. Finished loads arrive through handleCacheEvent. It posts an update task and, once
 * no prefetched URL is pending and there are more than three users, queues a delayed message 2 on
 * the handler. Skin and cache listeners are registered while the view is attached to a window and
 * removed on detach.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.Random;

public class SurroundingPeopleView extends LinearLayout implements
		CacheEventListener, SkinChangeListener {
	private static final int REFRESH_DELAY_MS = 6000;
	private static final int MSG_SHUFFLE = 1;
	private static final int MSG_RESHUFFLE = 2;
	private static final int MSG_CACHE_CHANGED = 3;
	/**
	 * The caller's list, stored by setUsers without copying, so clearAll empties the caller's list
	 * as well.
	 */
	List<DistanceUserItem> allUsers;
	/**
	 * Users currently shown. Child i displays displayedUsers.get(i), so the child count and this
	 * list's size must match.
	 */
	List<DistanceUserItem> displayedUsers;
	LayoutInflater inflater;
	Animation fadeInAnim;
	Animation fadeOutAnim;
	Random random;
	RemoteResourceManager bitmapCache;
	/**
	 * True once the delayed message 2 is queued, so later cache events do not queue another;
	 * clearAll resets it.
	 */
	boolean refreshScheduled;
	/**
	 * Head URLs requested by prefetchHeads that no cache event has yet reported.
	 */
	ArrayList<String> pendingUrls;
	/**
	 * Indices from the previous pick, excluded from the next one so that consecutive rounds show
	 * different users when there are enough users.
	 */
	private ArrayList<Integer> lastPicked;
	private MicroblogAppInterface appInterface;
	Handler handler;
	private StringCallback headCacheListener;
	private Observer eventObserver;

	public SurroundingPeopleView(Context context) {
		super(context);
		displayedUsers = new ArrayList();
		refreshScheduled = false;
		pendingUrls = new ArrayList();
		lastPicked = new ArrayList();
		Handler localHandler = new SurroundingHandler(this);
		handler = localHandler;
		headCacheListener = new SkinChangeTask(this);
		eventObserver = new SurroundingObserver(this);
		init();
	}

	public SurroundingPeopleView(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
		displayedUsers = new ArrayList();
		refreshScheduled = false;
		pendingUrls = new ArrayList();
		lastPicked = new ArrayList();
		Handler localHandler = new SurroundingHandler(this);
		handler = localHandler;
		StringCallback stringCallback = new SkinChangeTask(this);
		headCacheListener = stringCallback;
		Observer observer = new SurroundingObserver(this);
		eventObserver = observer;
		init();
	}

	/**
	 * The fade-out animation gets a FadeOutListener, and the remote resource manager serves as the
	 * image cache for every head lookup.
	 */
	private void init() {
		appInterface = MicroblogAppInterface.getInstance();
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService("layout_inflater");
		inflater = layoutInflater;

		Animation localAnimation1 = AnimationUtils.loadAnimation(getContext(),
				R.anim.surrounding_condition_user_fadein);
		fadeInAnim = localAnimation1;
		Animation localAnimation2 = AnimationUtils.loadAnimation(getContext(),
				R.anim.surrounding_condition_user_fadeout);
		fadeOutAnim = localAnimation2;
		RemoteResourceManager remoteResourceManager = appInterface
				.getRemoteResourceManager();
		bitmapCache = remoteResourceManager;
		FadeOutListener fadeOutListener = new FadeOutListener(this);
		fadeOutAnim.setAnimationListener(fadeOutListener);
		Random localRandom = new Random();
		random = localRandom;
	}

	final void rebuildViews() {
		// Each call discards the old children and inflates a new item for each displayed user,
		// whose click listener carries its index. It then binds the data through updateItemViews.
		removeAllViews();
		int i = 0;
		View view;
		while (true) {
			if (i >= displayedUsers.size()) {
				updateItemViews();
				return;
			}
			view = inflater.inflate(R.layout.surrounding_condition_user_item, null);
			view.setOnClickListener(new SurroundingUserClickListener(this, i));
			addView(view, i);
			i++;

		}

	}

	public void setUsers(List<DistanceUserItem> users) {
		allUsers = users;
		prefetchHeads();
		refresh();
	}

	/**
	 * Appends "/120" to the remark; the result is both the load URL and the cache key.
	 */
	private String headUrlOf(String remark) {
		return remark + "/120";
	}

	public void clearAll() {
		// Drops any queued message 1 or 2 so that none is delivered after the lists are emptied.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		if (handler.hasMessages(2)) {
			handler.removeMessages(2);
		}
		refreshScheduled = false;
		pendingUrls.clear();
		displayedUsers.clear();
		if (allUsers != null) {
			allUsers.clear();
		}
	}

	private int randomIndex(int count) {
		return random.nextInt(count);
	}

	private ArrayList<Integer> pickIndices(int count) {
		// too few fresh indices to avoid all of the last pick
		if (count - lastPicked.size() < 3) {
			lastPicked.clear();
		}
		// Example: with 5 users and 3 indices picked last time, only 2 fresh indices remain, so
		// the history was cleared above and all 5 are candidates. With 6 users, the new pick is
		// exactly the other three. At least three candidates always remain here, so pickUnique
		// always finds an index.
		ArrayList localArrayList1 = new ArrayList();
		ArrayList localArrayList2 = localArrayList1;
		pickUnique(localArrayList2, count);
		pickUnique(localArrayList2, count);
		pickUnique(localArrayList2, count);
		lastPicked.clear();
		lastPicked.addAll(localArrayList2);
		return localArrayList2;
	}

	/**
	 * Draws random indices until one is in neither this pick nor lastPicked, then adds it; each
	 * call adds exactly one index.
	 */
	private void pickUnique(ArrayList<Integer> arrayList, int count) {
		while (true) {
			int i = randomIndex(count);
			int k = i;
			if (arrayList.contains(k))
				continue;
			boolean contains = lastPicked.contains(k);
			if (contains)
				continue;
			arrayList.add(k);
			return;
		}
	}

	private void loadHead(String url, int typeOrSize) {
		bitmapCache.loadImage(url, typeOrSize);
	}

	/**
	 * With fewer than three users, everyone is shown and displayedUsers becomes a copy of
	 * allUsers.
	 */
	private void pickRandomUsers() {
		displayedUsers.clear();
		if (allUsers.size() < 3) {
			displayedUsers = new ArrayList(allUsers);
		} else {
			// Otherwise three distinct indices are drawn, and their users are appended in the
			// order they were drawn.
			Iterator iterator = pickIndices(allUsers.size()).iterator();
			while (true) {
				if (!iterator.hasNext())
					return;
				int i = ((Integer) iterator.next()).intValue();
				DistanceUserItem userItem = allUsers
						.get(i);
				List list = displayedUsers;
				DistanceUserItem localUserItem1 = userItem;
				list.add(localUserItem1);
			}

		}

	}

	public void refresh() {
		pickRandomUsers();
		rebuildViews();
	}

	private void prefetchHeads() {
		Iterator iterator = allUsers.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			String remark = ((DistanceUserItem) iterator.next())
					.getRemark();
			// Only remarks that pass isNotCommonUrl get a head URL; updateItemViews shows the
			// default image for the others.
			boolean isNotHeadUrl = WBlogUtils.isNotCommonUrl(remark);
			if (isNotHeadUrl) {
				String headUrl = headUrlOf(remark);
				boolean containsKey = bitmapCache.cacheForType(0)
						.containsKey(headUrl);
				if (!containsKey) {
					// Recorded before the load starts so that handleCacheEvent can tell when every
					// prefetch has reported. ArrayList.remove drops one occurrence, so a URL added
					// for two users needs two events to clear.
					pendingUrls.add(headUrl);
					loadHead(headUrl, 0);
				}
			}
		}
	}

	/**
	 * A cached head is shown at once. Otherwise the default image is shown and a load is started,
	 * and its cache event re-runs this binding. The skin alpha is applied after the image is set.
	 * img_vip is shown with VISIBLE or removed with GONE.
	 */
	private void updateItemViews() {
		for (int i = 0;; i++) {
			if (i >= getChildCount()) {
				return;
			}
			DistanceUserItem userItem = displayedUsers
					.get(i);
			View view = getChildAt(i);
			view.findViewById(R.id.surrounding_user_item);

			ImageView imageView = (ImageView) view
					.findViewById(R.id.img_head);
			// The alpha resource's entry name is the key for the skin manager's dimension lookup.
			String str = getResources()
					.getResourceEntryName(R.integer.alpha_value);
			int j = appInterface.getSkinManager()
					.getSkinDimen(str);
			ImageView genderImage = (ImageView) view
					.findViewById(R.id.img_gender);
			TextView textView = (TextView) view
					.findViewById(R.id.txt_distance);
			ImageView vipImage = (ImageView) view
					.findViewById(R.id.img_vip);
			String remark = userItem
					.getRemark();
			boolean bool1 = WBlogUtils.isNotCommonUrl(remark);
			if (bool1) {
				String headUrl = headUrlOf(userItem
						.getRemark());
				boolean cached = bitmapCache.cacheForType(0)
						.containsKey(headUrl);
				if (cached) {
					imageView
							.setImageBitmap(bitmapCache.cacheForType(0).get(headUrl));
				} else {
					appInterface
							.getSkinManager()
							.setSkinImage(
									imageView,
									R.drawable.wb_head_default_180);
					loadHead(headUrl, 0);
				}
			} else {
				imageView.setEnabled(false);
				appInterface
						.getSkinManager()
						.setSkinImage(
								imageView,
								R.drawable.wb_head_default_180);
			}
			appInterface.getSkinManager()
					.setSkinText(imageView, j);
			// The user's age sets the gender image's level, and getAvatarUrl supplies the distance
			// text.
			int k = userItem.getAge();
			genderImage
					.setImageLevel(k);
			String str5 = userItem
					.getAvatarUrl();
			textView.setText(str5);
			boolean following = userItem.isFollowing();
			if (following) {
				vipImage.setVisibility(View.VISIBLE);
			} else {
				vipImage.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with onDetachedFromWindow, so these listeners are registered only while the view
		// is attached.
		appInterface.getSkinManager().getListeners().register(headCacheListener);
		appInterface.getMessageDispatcher().addCacheListener(3005, this);
	}

	public void refreshItems() {
		updateItemViews();
	}

	@Override
	public void onSkinChanged() {
		refreshItems();
	}

	@Override
	public void handleCacheEvent(Message message) {
		// 3005 is the event subscribed to on attach; message.obj carries the ImageRequest whose
		// url is checked against pendingUrls.
		if (message.what == 3005) {
			String url = ((ImageRequest) message.obj).url;
			boolean pending = pendingUrls.contains(url);
			if (pending) {
				pendingUrls.remove(url);
			}
			// An update task is posted for every such event, whether or not the URL was pending.
			Runnable runnable = new SurroundingUpdateTask(this);
			handler.post(runnable);
			// The delayed message is queued only after all prefetched heads have arrived, only
			// once until clearAll, and only with more than three users. With exactly three users,
			// every pick shows the same three.
			if ((allUsers != null) && (pendingUrls.size() == 0)
					&& (!refreshScheduled)) {
				int i = allUsers.size();
				if (i > 3) {
					refreshScheduled = true;
					handler.sendEmptyMessageDelayed(2, 6000L);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters in the reverse order of onAttachedToWindow, before the superclass detaches.
		appInterface.getMessageDispatcher().removeCacheListener(3005, this);
		appInterface.getSkinManager().getListeners().unregister(headCacheListener);
		super.onDetachedFromWindow();
	}
}
