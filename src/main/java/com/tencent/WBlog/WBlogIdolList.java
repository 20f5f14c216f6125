/*
 * Shows one user's idol list or fans list, page by page. onCreate reads the target uin and the
 * list type from the intent, attaches a loading footer and asks WBlogJniManager for the first 15
 * entries. The more button asks for 15 more, starting at the adapter's current count. Results come
 * back through the relation callback, which builds an account Bundle for each returned uin and
 * appends it to InfoListAdapter. The adapter redraws whenever an avatar download completes.
 * Tapping a row opens that account's screen with its Bundle as extras.
 */
package com.tencent.WBlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WBlogIdolList extends WBlogBaseActivity implements
		AdapterView.OnItemClickListener {

    private static final String TAG = "WBlogIdolList";

	private WBlogApp mWBlogApp;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogJniManager mWBlogJniManager;

	private ListView mListView;
	private ViewSwitcher mFooterView;
	private ProgressBar mFootProgress;
	private TextView mBtnMore;

	private InfoListAdapter mAdapter;

	private long mUin;
	private int mType;
	/**
	 * Type 1 selects the idol list. Every other value, including the default 0 and FANS_TYPE,
	 * selects the fans list.
	 */
	public final static int IDOL_TYPE = 1;
	public final static int FANS_TYPE = 2;

    public WBlogIdolList(){
        super(true);
    }
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// Requested before super.onCreate and setContentView, because Android needs window
		// features set before any content.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate( savedInstanceState );
		setContentView(R.layout.wblogidollist);

		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);

		mListView = (ListView) findViewById( R.id.idol_list );
		if(isHasTab()){		
			mListView.setPadding(0,
	                (int)getResources().getDimension(R.dimen.scrollview_pad),
	                0,
	                (int)getResources().getDimension(R.dimen.tab_height));
		}else{
			mListView.setPadding(0,
	                (int)getResources().getDimension(R.dimen.scrollview_pad),
	                0,
	                0);
		}
		mFooterView = (ViewSwitcher) mInflater.inflate(R.layout.footerloading, null );
		mFootProgress = (ProgressBar) mFooterView.findViewById( R.id.footprogress );
		
		// The uin defaults to 0 when the extra is missing. Callbacks apply only updates whose uin
		// equals this value.
		mUin = getIntent().getLongExtra("Uin", 0);
		mType = getIntent().getIntExtra("Type",0);
		mBtnMore = (TextView) mFooterView.findViewById(R.id.btnMore);
		mBtnMore.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Asks for the next page at the current row count. For example, with 30 rows
                // loaded it requests 15 entries starting at 30.
                mFooterView.setDisplayedChild( 1 );
                mFootProgress.setVisibility( View.VISIBLE );
                if(mType == IDOL_TYPE)
                {
                	 WBlogJniManager.updateidollist(mUin, 1, 15, mAdapter.getCount());
                }
                else
                {
                	 WBlogJniManager.updatefanslist(mUin, 1, 15, mAdapter.getCount());
                }
            }
        });
		
		initHeader();
		// The footer starts on its loading child because the first request is sent at the end of
		// onCreate.
		mFooterView.setDisplayedChild( 1 );
		mFootProgress.setVisibility( View.VISIBLE );
		// The footer must be added before setAdapter, as older Android releases reject it
		// afterwards.
		mListView.addFooterView(mFooterView);
		mAdapter = new InfoListAdapter( this, mWBlogAvatarManager );
		mListView.setAdapter( mAdapter );
		mListView.setOnItemClickListener(this);
		// The adapter is still empty here, so the first request starts at offset 0.
		if(mType == IDOL_TYPE)
        {
        	WBlogJniManager.updateidollist(mUin, 1, 15, mAdapter.getCount());
        }
        else
        {
        	WBlogJniManager.updatefanslist(mUin, 1, 15, mAdapter.getCount());
        }
	}
	
	

	@Override
	protected void onPause()
	{
		super.onPause();
		mFootProgress.setVisibility( View.INVISIBLE );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mFootProgress.setVisibility( View.VISIBLE );
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The adapter registered its avatar callback in its constructor, so it has to be released
		// here along with the relation callback.
		mAdapter.unRegisterCallBack();
		mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);
	}
	
	private void initHeader()
    {
        header.setHeaderType(3);
		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
        header.setLeftButtonText( getString(R.string.btn_back));
        header.setLeftButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, kev);
            }
        });
        // A HeaderTitle extra overrides the default grid_listener title.
        if(getIntent().getStringExtra("HeaderTitle")==null)
        {
        	header.setTitleText(getString(R.string.grid_listener));
        }
        else
        {
        	header.setTitleText(getIntent().getStringExtra("HeaderTitle"));
        }
        header.setTitleOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backToTop();
            }
        });
        header.setRightButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens a new original post with no prefilled text.
                WBlogDraftUtilities.startOriginalDraft(WBlogIdolList.this, null);
            }
        });
    }
	
	public void backToTop()
	{
		if ( mAdapter.getCount() != 0 )
		{
			mListView.setSelection( 0 );
		}
	}
	
	/**
	 * Holds account Bundles in arrival order, and each row id is its position. The constructor
	 * registers an avatar callback, which stays registered until unRegisterCallBack is called.
	 */
	public static class InfoListAdapter extends BaseAdapter
	{

		protected Context mContext;
		protected LayoutInflater mInflater;
		protected List<Bundle> mInfoList = new ArrayList<Bundle>();
		protected WBlogAvatarManager mWBlogAvatarManager;

		protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub()
        {
            @Override
            public void onAvatarDownloaded(long uin)
            {
                // Any finished avatar download redraws all rows, so each visible row fetches its
                // avatar again by uin.
                notifyDataSetChanged();
            }
            
        };

		static class ViewHolder 
		{
			TextView txNick;
			TextView txName;
			ImageView ivHead;
		}

		public InfoListAdapter( Context context, WBlogAvatarManager wblogAvatarManager )
		{
			mContext = context;
			mInflater = LayoutInflater.from( context );
			mWBlogAvatarManager = wblogAvatarManager;
			mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		}

		public int getCount()
		{
			return mInfoList.size();
		}

		public Object getItem( int position )
		{
			return mInfoList.get( position );
		}

		public long getItemId( int position )
		{
			return position;
		}

		public View getView( int position, View convertView, ViewGroup parent )
		{
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if ( convertView == null )
			{
				convertView = mInflater.inflate( R.layout.wblogidollistitem, null );

				holder = new ViewHolder();
				holder.txNick = (TextView) convertView.findViewById( R.id.txNick );
				holder.txName = (TextView) convertView.findViewById( R.id.txName );
				holder.ivHead = (ImageView) convertView.findViewById( R.id.ivHead );

				convertView.setTag( holder );
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			Bundle bundle = mInfoList.get(position);

			// The handle is shown as @ followed by sName, and the nick line is set to empty text
			// when sNickN is missing.
			String strnick = "@" + bundle.getString("sName");
			holder.txName.setText(strnick);
			if(bundle.getString("sNickN")==null)
			{
			    holder.txNick.setText("");
			}
			else
			{
			    holder.txNick.setText(bundle.getString("sNickN"));
			}
			holder.txNick.getPaint().setFakeBoldText(true);

			// A uin of 0, which getLong also returns when the key is missing, gets the default
			// avatar. Any other uin is passed to getAvatar along with this row's ImageView.
			if(bundle.getLong("dwUin")==0)
			{
			    holder.ivHead.setImageBitmap(WBlogAvatarUtilities.getDefaultAvatarBitmap());
			}else
			{
				WBlogAvatarUtilities.getAvatar(bundle.getLong("dwUin"), holder.ivHead, mWBlogAvatarManager);
			}

			return convertView;
		}

		/**
		 * Appends without any duplicate check and does not redraw; callers must call
		 * notifyDataSetChanged afterwards.
		 */
		public void addBundle(Bundle info)
		{
			mInfoList.add(info);
		}

		public void clearList()
		{
			mInfoList.clear();
		}
		
		public void unRegisterCallBack()
		{
			mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		}

	}
	
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub()
	{

		public void OnIdolListUpdate(long dwUin, long lIndex, long[] alUins, boolean bResult, boolean bUpdate)
		{
			// Updates for any uin other than the displayed one are ignored.
			if(mUin == dwUin)
			{
				mFooterView.setDisplayedChild( 0 );
                mFootProgress.setVisibility( View.INVISIBLE );

                // One Bundle per returned uin is filled by JNI.QueryAccountByUin and appended in
                // order, with a single redraw after the loop.
                for(int i=0;i<alUins.length;i++)
				{
					Bundle bundle = new Bundle();
					JNI.QueryAccountByUin(alUins[i], bundle);
					mAdapter.addBundle(bundle);
				}
                mAdapter.notifyDataSetChanged();
			}
		}

		public void OnFansListUpdate(long dwUin, long lIndex, long[] alUins, boolean bResult, boolean bUpdate)
		{
			if(mUin == dwUin)
			{
                mFooterView.setDisplayedChild( 0 );
                mFootProgress.setVisibility( View.INVISIBLE );

                // Builds the fans list the same way the idol update above does.
                for(int i=0;i<alUins.length;i++)
                {
                	Bundle bundle = new Bundle();
					JNI.QueryAccountByUin(alUins[i], bundle);
					mAdapter.addBundle(bundle);
                }
                mAdapter.notifyDataSetChanged();
			}
		}
		
	};

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The footer row yields no Bundle, so a tap on it does nothing.
        Object selectedItem = mListView.getAdapter().getItem(position);
        if (selectedItem == null || !(selectedItem instanceof Bundle)) {
            return;
        }
        Bundle selectedBundle = (Bundle) selectedItem;
        
        Intent intent = new Intent(this, WBlogCustomer.class);
        intent.putExtras(selectedBundle);
        startWBlogActivity(intent, false);
    }
	
}
