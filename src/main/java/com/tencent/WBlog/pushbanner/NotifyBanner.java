/*
 * Shows a notification banner for network and error states. handleUIEvent picks the background,
 * text, option line and click target for each message code. showBanner inflates a fresh layout,
 * stores the content in fields and calls notifyShow, which applies that content to the views
 * before the base class shows the banner. initView subscribes to codes 1016 to 1019, and refresh
 * unsubscribes them.
 */
package com.tencent.WBlog.pushbanner;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

/**
 * 通知广播
 */
public class NotifyBanner extends Banner {
	/**
	 * Views of the most recently inflated layout; each showBanner call replaces them.
	 */
	private TextView textView;
	private TextView optionView;
	private TextView rightView;
	private ImageView errorIcon;
	/**
	 * Content that notifyShow applies; showBanner sets all four right before calling it.
	 */
	private String text;
	private String optionText;
	private int backgroundResId;
	private boolean showRight;

	public NotifyBanner(Context context) {
		super(context);
		initType();
	}

	public NotifyBanner(Context context, EventType eventtype) {
		super(context, eventtype);
		initType();
	}

	private void initType() {
		bannerType = BannerType.NOTIFYBANNER;
	}

	@Override
	protected void notifyShow() {
		view.setVisibility(View.VISIBLE);
		// A resource id of 0 or below keeps the layout's own background.
		if (backgroundResId > 0)
			view.setBackgroundResource(backgroundResId);
		textView.setVisibility(View.VISIBLE);
		optionView.setVisibility(View.VISIBLE);
		errorIcon.setVisibility(View.VISIBLE);
		if (showRight) {
			rightView.setVisibility(View.VISIBLE);
		} else {
			rightView.setVisibility(View.GONE);
		}
		textView.setText(text);
		// Null or empty option text hides the option line, as for error banners, whose option is
		// null.
		if (!TextUtils.isEmpty(optionText)) {
			optionView.setText(optionText);
		} else {
			optionView.setVisibility(View.GONE);
		}
		// The base display runs last, after every view has its content.
		super.notifyShow();
	}

	@Override
	protected void notifyGone() {
		super.notifyGone();
	}
	
	@Override
	protected void notifyFreeze() {
	    super.notifyFreeze();
	}

	@Override
	protected void initView() {
		config.addUiListener(1016, this);
		config.addUiListener(1017, this);
		config.addUiListener(1018, this);
		config.addUiListener(1019, this);
	}

	@Override
	protected void refresh() {
		config.removeUiListener(1016, this);
		config.removeUiListener(1017, this);
		config.removeUiListener(1018, this);
		config.removeUiListener(1019, this);
	}

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        // 1016 shows no new banner; it only calls notifyFreeze.
        case 1016:
            notifyFreeze();
            break;
        case 1017:
            showBanner(R.drawable.wb_error_bg,
                    context.getString(R.string.banner_no_network_title),
                    context.getString(R.string.banner_no_network_detail),
                    true);
            // The no-network banner's click target is the wireless settings screen.
            setViewClickListener(new WirelessSettingsClickListener(this));
            break;
        case 1018:
            showBanner(R.drawable.wb_error_bg,
                    context.getString(R.string.banner_can_net_connect_title),
                    context.getString(R.string.banner_can_net_connect_title),
                    false);
            break;
        case 1019: {
            String errTitle = (String)msg.obj;
            int errCode = msg.arg1;
            showBanner(R.drawable.wb_error_bg, errTitle, null, true);
            // The error code fills the %s slot, so arg1 404 gives a query ending in err=404.
            final String errUrl = String.format("http://errors.example/error/error.html?err=%s", Integer.valueOf(errCode));
            setViewClickListener(new ErrorUrlClickListener(this, errUrl));
        }
            break;
        default:
            break;
        }
    }
	
	private void showBanner(int resId, String text, String option,
			boolean showRight) {
		// A fresh layout is inflated on every call, so the view fields always point at this one
		// and not at an earlier one.
		view = inflater.inflate(R.layout.banner_notify, null);
		errorIcon = (ImageView) view.findViewById(R.id.error_lefticon);
		textView = (TextView) view.findViewById(R.id.banner_text);
		optionView = (TextView) view.findViewById(R.id.banner_error_option);
		rightView = (TextView) view.findViewById(R.id.righttxt);

		// The fields are stored before notifyShow because it reads them, not these arguments.
		this.backgroundResId = resId;
		this.text = text;
		this.optionText = option;
		this.showRight = showRight;
		notifyShow();
	}
}
