/*
 * Shows one of several agreement or policy web pages in a full-screen dialog built around a
 * WebLayout. Callers construct it with an activity, then call showMe with a type code. The first
 * show() runs onCreate, which builds the layout and wires its close icon. showMe then maps the
 * type to a URL and hands it to the layout, and the close icon leads back to myDismiss.
 */
package com.mellerel.framework.userAgreement.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.constant.PXUtils;
import com.elvano.bcore.base.BCoreLog;

public class WebDialog extends AlertDialog {
    private Activity mActivity;
    private WebLayout mLayout;
    /**
     * Type codes accepted by showMe, from 1 to 5; any other value matches no branch.
     */
    private int SERVICES = 1;
    private int PRIVACY = 2;
    private int CHILD = 3;
    private int OTHER = 4;
    private int PERSONAL = 5;
    /**
     * Created along with the dialog and attached to the layout's close icon at the end of
     * onCreate.
     */
    private View.OnClickListener mCloseListener = new CloseClickListener(this);

    public WebDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        this.setOwnerActivity(activity);

    }


    /**
     * Dismisses only when the dialog is visible and its owner activity exists and is not
     * finishing; otherwise the call does nothing.
     */
    final void myDismiss() {
        if (isShowing()) {
            Activity activity = getOwnerActivity();
            if (activity != null && !activity.isFinishing())
                dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mLayout = new WebLayout(mActivity);
        setContentView(mLayout);

        this.setCanceledOnTouchOutside(true);
        // A transparent background plus MATCH_PARENT in both directions lets the layout fill the
        // screen instead of the default dialog frame.
        this.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //适配刘海屏延长显示区域到刘海
            if (PXUtils.getOrientation(mActivity) == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
                final View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // Runs after mLayout exists; until then the close icon has no listener.
        mLayout.setonCloseClickListener(mCloseListener);
    }

    public void showMe(int type) {
        // show() comes first because the first show runs onCreate, which creates mLayout; without
        // it mLayout would still be null below.
        show();
        if (mLayout != null && mActivity != null) {
            // Type codes outside 1 to 5 keep this empty value, which is still logged and passed to
            // setUrl.
            String url = "";
            if (type == SERVICES) {
                mLayout.setTitle("");
                if ("376".equals(PlatformData.getInstance().getStatsData().get("game_id"))) {
                    url = "https://m.vendor.example/about/services.html?noheader=100&cid=m_bs_service";
                } else {
                    url = "https://m.vendor.example/about/services.html?noheader=1";
                }
            } else if (type == PRIVACY) {
                mLayout.setTitle("");
                String loginSdkId = PlatformHandler.getInstance().getLoginSdkId();
                String gameId = PlatformData.getInstance().getStatsData().get("game_id");
                // For game id 100, the cid becomes 100_0 for either listed login SDK id and 100_1
                // for any other.
                if ("376".equals(gameId)) {
                    url = "https://m.vendor.example/about/privacy.html?noheader=100&cid=m_bs_privacy";
                } else if ("0010015".equals(loginSdkId) || "0010238".equals(loginSdkId)) {
                    url = "https://m.vendor.example/about/privacy.html?noheader=1&cid=" + gameId + "_0";
                } else {
                    url = "https://m.vendor.example/about/privacy.html?noheader=1&cid=" + gameId + "_1";
                }
            } else if (type == CHILD) {
                mLayout.setTitle("");
                url = "https://m.vendor.example/about/child.html?noheader=1 ";
            } else if (type == OTHER) {
                mLayout.setTitle("");
                url = "https://m.vendor.example/about/sdk.html?noheader=1";
            } else if (type == PERSONAL) {
                mLayout.setTitle("");
                url = "https://m.vendor.example/about/personal.html?noheader=1";
            }

            BCoreLog.d("PRIVACY=" + url);
            mLayout.setUrl(url);
        }

    }
}
