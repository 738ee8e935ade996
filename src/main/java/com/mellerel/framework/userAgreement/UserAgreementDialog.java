/*
 * Shows the privacy policy and user agreement, and either continues platform initialisation or
 * hands off to the decline confirmation. Each call to onCreate reports a privacy-start funnel
 * event, places the agreement layout centred in a transparent full-screen window, and wires both
 * buttons. Accepting stores the read flags, reports privacy-accept, calls PlatformHandler.realInit
 * and then dismisses the dialog. Declining shows a PACheckDialog, which can reopen a new instance
 * of this dialog.
 */
package com.mellerel.framework.userAgreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.constant.PXUtils;
import com.mellerel.framework.constant.PreferenceTools;
import com.elvano.bcore.module.stat.StatsInternal;

public class UserAgreementDialog extends AlertDialog {


    private PlatformCallback callback;

    Activity mContext;
    private UserAgreementLayout mLayout;

    public UserAgreementDialog(Activity context) {
        super(context);
        setOwnerActivity(context);
        init(context);

    }

    /**
     * The height and width in pixels come from PXUtils, measured against the owner activity.
     */
    private int getHPX() {
        return PXUtils.getLayoutH(mContext);
    }

    private int getPX() {
        return PXUtils.getLayoutW(mContext);
    }

    private void init(Activity context) {
        mContext = context;
        mLayout = new UserAgreementLayout(mContext);

    }

    /**
     * Dismisses only when the dialog is showing and its owner activity is present and not
     * finishing.
     */
    final void myDismiss(){
        if (isShowing() && getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
            dismiss();
        }
    }

    private View.OnClickListener mDeclineListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mContext != null) {
                // The confirmation dialog is shown non-cancelable before this one is dismissed, so
                // one of the two dialogs is always on screen.
                Dialog dialog = new PACheckDialog(mContext);
                if (dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
            myDismiss();
        }
    };

    private View.OnClickListener mStartListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Sets isRead to true, the same key that PACheckDialog sets to false, and clears
            // hasNewPA to record acceptance.
            PreferenceTools.saveBoolean(mContext, "isRead",true);
            PreferenceTools.saveBoolean(mContext,"hasNewPA",false);
            // Funnel event at step "2", sent with the shared funnel stats data.
            StatsInternal.getInstance().reportMelleRelFunnel("privacy-accept","2",
                    "同意隐私政策和用户协议",
                    PlatformData.getInstance().getFunnelStatsData());
            // Both flags are saved and the event is reported before realInit runs; this dialog is
            // dismissed last.
            PlatformHandler.getInstance().realInit(mContext);
            myDismiss();
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPX(), getHPX());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRelativeLayout.addView(mLayout, layoutParams);
        this.setContentView(mRelativeLayout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        }
        // Reported from onCreate, so every new instance reports again when shown, including one
        // reopened from PACheckDialog.
        StatsInternal.getInstance().reportMelleRelFunnel("privacy-start","2",
                "到达隐私政策和用户协议页面",
                PlatformData.getInstance().getFunnelStatsData());
        callback = PlatformCallback.getInstance();
        // The listeners are attached only after the content view has been set.
        mLayout.setOnLeftButtonListener(mDeclineListener);
        mLayout.setOnRightButtonListener(mStartListener);
    }

}
