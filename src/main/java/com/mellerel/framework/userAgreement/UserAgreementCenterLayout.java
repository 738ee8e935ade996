/*
 * Builds a fixed-size white panel that holds a WebView showing the privacy page. The page is
 * chosen from the stats game_id and the login SDK id. The view tree is this RelativeLayout, then a
 * horizontal LinearLayout that is full width and 211dp tall with a 30dp left margin, then a white
 * 270x211dp panel, then the WebView. The whole tree is built in the constructor through init, and
 * the two public fields expose the row and the panel afterwards.
 */
package com.mellerel.framework.userAgreement;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;
import com.elvano.android.framework.util.OtherUtils;
import com.elvano.bcore.base.BCoreLog;

public class UserAgreementCenterLayout extends RelativeLayout {

	/**
	 * Both fields are assigned during construction, so they are non-null once the constructor
	 * returns.
	 */
	public LinearLayout parentLayout;
	public RelativeLayout relativeLayoutOne;

	private LinearLayout createLinearLayout(Context context) {
		// Converts 30dp to pixels for each side of the params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dip2px(context, 30), LayoutUtils.dip2px(context, 30));
		params.gravity = Gravity.CENTER_VERTICAL;
		relativeLayoutOne = createOneRelativeLayout(context);
		parentLayout = createParentLayout(context);
		parentLayout.addView(relativeLayoutOne);
		return parentLayout;
	}

	private RelativeLayout createOneRelativeLayout(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(context, 270f),
				LayoutUtils.dip2px(context, 211f));
		relativeLayout.setLayoutParams(layoutParams);
		// With 16dp padding on every side, the 270x211dp panel leaves 238x179dp for the WebView.
		int padding = LayoutUtils.dip2px(context, 16f);
		relativeLayout.setPadding(padding, padding, padding, padding);
		WebView mWebView = createOneWebView(context);
		PlatformData platformData = PlatformData.getInstance();
		// game_id comes from the shared stats map and may be absent; the SDK id comes from
		// PlatformHandler.
		String gameid = platformData.getStatsData().get("game_id");
		String sdkid = PlatformHandler.getInstance().getLoginSdkId();
		String mUrl = "";
		// game_id "376" gets a fixed cid. Login SDK ids "0010015" and "0010238" get cid
		// "<game_id>_0", and all others get "<game_id>_1". For example, game_id "12" gives
		// cid=12_1. A missing game_id is concatenated as "null".
		if ("376".equals(gameid)) {
			mUrl = "https://m.vendor.example/about/privacy.html?noheader=100&cid=m_bs_privacy";
		}else if("0010015".equals(sdkid)||"0010238".equals(sdkid)){
			mUrl = "https://m.vendor.example/about/privacy.html?noheader=1&cid=" + gameid + "_0";
		} else  {
			mUrl = "https://m.vendor.example/about/privacy.html?noheader=1&cid=" + gameid + "_1";
		}
		// Logs the chosen page at debug level before it is requested.
		BCoreLog.d("PRIVACY=" + mUrl);
		mWebView.loadUrl(mUrl);
		// 设置web视图客户端
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				webView.loadUrl(url);
				return super.shouldOverrideUrlLoading(webView, url);
			}
		});
		RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(context, 270), RelativeLayout.LayoutParams.WRAP_CONTENT);
		webViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The WebView is added with the MATCH_PARENT params set in createOneWebView, so it fills
		// the padded area of the panel.
		relativeLayout.addView(mWebView);
		return relativeLayout;
	}


	private WebView createOneWebView(Context context) {
		WebView mWebView = new WebView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(BELOW, 1);
		mWebView.setLayoutParams(layoutParams);
		WebSettings webSettings = mWebView.getSettings();
		// Takes the platform user agent and replaces each "Linux" with "Android". For example,
		// "(Linux; U)" becomes "(Android; U)". "Linux" contains no regex metacharacters, so
		// replaceAll matches it literally.
		String ua = OtherUtils.getUserAgent(context).replaceAll("Linux", "Android");
		webSettings.setUserAgentString(ua);
		// 设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		// Makes the WebView honour the page's viewport meta tag instead of a fixed narrow layout
		// width.
		webSettings.setUseWideViewPort(true);
		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
		mWebView.setVerticalScrollBarEnabled(false);
		return mWebView;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The row's height matches the panel's 211dp height, and the left margin shifts the panel
		// 30dp from the edge.
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dip2px(context, 211f));
		layoutParams.leftMargin = LayoutUtils.dip2px(context, 30);
		parentLayout.setLayoutParams(layoutParams);
		return parentLayout;
	}

	public UserAgreementCenterLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Adds the fully built row, with the panel and WebView already inside it.
	 */
	private void init(Context context) {
		addView(createLinearLayout(context));
	}

}
