/*
 * Handles the dialog's cancel button: it removes the DialogUtil through the shared window manager
 * if it is still attached, then calls any cancel callback.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final DialogUtil util;

	public CancelClickListener(DialogUtil util) {
		this.util = util;
	}
	@Override
	public void onClick(View v) {
		if(util.getParent() != null){
			DialogUtil.mWindow.removeView(util);
		}
		if(util.mCancelListener != null){
			util.mCancelListener.onClick();
		}
	}
}
