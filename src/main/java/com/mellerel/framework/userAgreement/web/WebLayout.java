/*
 * Builds, in code, a vertical panel with a 50dp white title bar, a thin orange divider and a
 * WebView. The bar has back and forward icons on the left, reload and close on the right, and a
 * centred title. Back, forward and reload clicks go to listener classes that read mWebView
 * directly, and WebDialog supplies the close listener later. setUrl loads a page and installs a
 * WebPageClient, which swaps icon images through changeStatus after each load.
 */
package com.mellerel.framework.userAgreement.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;
import com.mellerel.framework.constant.DrawableUtils;
import com.elvano.android.framework.util.OtherUtils;

public class WebLayout extends LinearLayout {
    private static final String TAG = WebLayout.class.getSimpleName();
    /**
     * Package-visible so the listener classes and WebPageClient can drive navigation; stays null
     * if construction fails before createWebView returns.
     */
    WebView mWebView;
    private Activity mSdkActivity;
    private ImageView ivClose;
    private ImageView ivReload;

    /**
     * Package-visible so WebPageClient can swap their icons through changeStatus.
     */
    ImageView ivBack;
    ImageView ivGO;
    private TextView textView;
    private OnClickListener mBackListener = new BackClickListener(this);
    private OnClickListener mGoListener = new GoClickListener(this);
    private OnClickListener mReloadListener = new ReloadClickListener(this);

    public WebLayout(Activity activity) {
        super(activity);

        mSdkActivity = activity;
        // Any exception is caught and dropped, leaving the panel partly built, which is why
        // mWebView and ivClose are null-checked elsewhere.
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dip2px(mSdkActivity, 50f));
            mWebView = createWebView(activity);

            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The order of addView sets the vertical order: title bar, divider, then WebView.
            setOrientation(LinearLayout.VERTICAL);
            addView(TitleView(), layoutParams);
            addView(createTopLine(mSdkActivity));
            addView(mWebView, webViewParams);
        } catch (Exception e) {


        }
    }

    private RelativeLayout TitleView() {
        RelativeLayout title = new RelativeLayout(mSdkActivity);
        // createTitle also stores this view in the textView field, so the local variable and the
        // field name the same TextView.
        TextView textView = createTitle(mSdkActivity);
        ivBack = createBack(mSdkActivity);
        ivBack.setOnClickListener(mBackListener);
        ivGO = createGo(mSdkActivity);
        ivGO.setOnClickListener(mGoListener);
        ivReload = createReload(mSdkActivity);
        ivReload.setOnClickListener(mReloadListener);
        ivClose = createClose(mSdkActivity);

        // Inside each box, the first view is pinned left and the second right by their own rules,
        // so back sits left of forward and reload left of close.
        title.addView(box(ivBack,ivGO,RelativeLayout.ALIGN_PARENT_LEFT));
        title.addView(box(ivReload,ivClose,RelativeLayout.ALIGN_PARENT_RIGHT));
        title.addView(textView);
        title.setBackgroundColor(Color.WHITE);
        return title;
    }

    /**
     * Wraps two icons in a 100dp-wide box with 15dp side margins, placed by the given align rule,
     * for example ALIGN_PARENT_LEFT for the left box.
     */
    private RelativeLayout box(View left, View right, int align) {
        RelativeLayout box = new RelativeLayout(mSdkActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(mSdkActivity, 100f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(align);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        layoutParams.leftMargin = LayoutUtils.dip2px(mSdkActivity, 15f);
        layoutParams.rightMargin = LayoutUtils.dip2px(mSdkActivity, 15f);

        box.setLayoutParams(layoutParams);
        box.addView(left);
        box.addView(right);
        return box;

    }

    /**
     * Replaces the icon with the drawable named by status, such as the enabled or disabled back
     * and forward images chosen by WebPageClient.
     */
    final void changeStatus(ImageView imageView, String status) {
        if (imageView != null)
            imageView.setImageDrawable(DrawableUtils.getMelleRelIcon(mSdkActivity, status));
    }

    private ImageView createBack(Activity activity) {
        ImageView ivBack = new ImageView(activity);
        // Starts with the disabled image until WebPageClient updates it after a page finishes.
        ivBack.setImageDrawable(DrawableUtils.getMelleRelIcon(activity, "wbview_unback"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(activity, 45f),
                LayoutUtils.dip2px(activity, 20f));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivBack.setLayoutParams(params);
        return ivBack;

    }

    private ImageView createClose(Activity activity) {
        ImageView ivclose = new ImageView(activity);
        ivclose.setImageDrawable(DrawableUtils.getMelleRelIcon(activity, "wbview_close"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(activity, 45f),
                LayoutUtils.dip2px(activity, 20f));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivclose.setLayoutParams(params);
        return ivclose;

    }


    private ImageView createGo(Activity activity) {
        ImageView ivgo = new ImageView(activity);
        ivgo.setImageDrawable(DrawableUtils.getMelleRelIcon(activity, "wbview_ungo"));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(activity, 45f),
                LayoutUtils.dip2px(activity, 20f));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivgo.setLayoutParams(params);
        return ivgo;

    }

    private ImageView createReload(Activity activity) {
        ImageView ivreload = new ImageView(activity);
        ivreload.setImageDrawable(DrawableUtils.getMelleRelIcon(activity, "wbview_reload"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(activity, 45f),
                LayoutUtils.dip2px(activity, 20f));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivreload.setLayoutParams(params);

        return ivreload;

    }

    private View createTopLine(Activity activity) {
        View view = new View(activity);
        view.setBackgroundColor(0xffff680f);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dip2px(activity, 0.5f)));
        return view;
    }

    private WebView createWebView(Context context) {
        WebView mWebView = new WebView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 1);

        mWebView.setLayoutParams(params);
        WebSettings settings = mWebView.getSettings();
        // Each occurrence of "Linux" becomes "Android", so "(Linux; Android 10" is sent as
        // "(Android; Android 10".
        String ua = OtherUtils.getUserAgent(context).replaceAll("Linux", "Android");
        settings.setUserAgentString(ua);
        // Wide viewport makes the page's viewport meta tag apply; scroll bars are hidden in both
        // directions.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        return mWebView;
    }


    public TextView createTitle(Context context) {
        textView = new TextView(context);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        textView.setTextColor(0xffff680f);
        textView.setText("用户隐私");
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);

        return textView;
    }

    /**
     * Relies on createTitle having run, since textView is only assigned there.
     */
    public void setTitle(String title) {
        textView.setText(title);
    }


    /**
     * Loads first and then installs a fresh WebPageClient; the client still gets this load's
     * callbacks because loadUrl returns before the page loads.
     */
    public void setUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
            mWebView.setWebViewClient(new WebPageClient(this));
        }
    }


    /**
     * The null check covers a constructor that failed before creating the close icon.
     */
    public void setonCloseClickListener(OnClickListener listener) {
        if (ivClose != null) {
            ivClose.setOnClickListener(listener);
        }
    }

}
