/*
 * Shows the confirmation step that follows a declined user agreement. The constructor builds the
 * button layout, and onCreate wraps it at a fixed size in a full-screen transparent window, then
 * wires both buttons. The left button records the decline and reports an init failure through the
 * shared PlatformCallback. The right button shows a new UserAgreementDialog, so the user can move
 * back and forth between the two dialogs until they accept or confirm the decline.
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
import com.mellerel.framework.constant.PXUtils;
import com.mellerel.framework.constant.PreferenceTools;

public class PACheckDialog extends AlertDialog {

	/**
	 * Assigned only in onCreate, and the buttons that read it are wired after that assignment.
	 */
	PlatformCallback callback;
	Activity mContext;
	private PACheckLayout mLayout;

	public PACheckDialog(Activity context) {
		super(context);
		setOwnerActivity(context);
		init(context);

	}

	private int getHPX() {
		return PXUtils.getLayoutH(mContext);
	}

	private int getPX() {
		return PXUtils.getLayoutW(mContext);
	}

	/**
	 * The layout is created at construction so that onCreate only has to place it.
	 */
	private void init(Activity context) {
		mContext = context;
		mLayout = new PACheckLayout(mContext);

	}

	/**
	 * Dismisses only while the dialog is showing and its owner activity is still alive; otherwise
	 * it does nothing.
	 */
	final void myDismiss(){
		if (isShowing() && getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
			dismiss();
		}
	}

	private View.OnClickListener mDeclineListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Saves the policy as not read and reports init failure with code -1.
			PreferenceTools.saveBoolean(mContext, "isRead", false);
			callback.initResult("拒绝隐私协议，初始化失败", -1);
			myDismiss();
		}
	};

	private View.OnClickListener mStartListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mContext != null) {
				// The new dialog sets its owner in its constructor, so this check fails only when
				// that activity is null or already finishing.
				Dialog dialog = new UserAgreementDialog(mContext);
				if (dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
					// Back and outside touches are disabled, so the agreement can be left only
					// through its own buttons.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
			// This runs after the agreement dialog is shown, so the two dialogs never leave the
			// screen empty in between.
			myDismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// A window feature has to be requested before any content is set, so this comes ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
		// The layout gets the pixel width and height from PXUtils and is centred inside a wrapper
		// that fills the screen.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPX(), getHPX());
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRelativeLayout.addView(mLayout, layoutParams);
		this.setContentView(mRelativeLayout);
		if (getWindow() != null) {
			// The transparent window background and full-screen size leave only the centred layout
			// visible.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		}
		callback=PlatformCallback.getInstance();
		mLayout.setOnLeftButtonListener(mDeclineListener);
		mLayout.setOnRightButtonListener(mStartListener);
	}

}
