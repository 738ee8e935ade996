/*
 * Handles a tap on a ListUtil row: it removes the popup from the shared window manager if it is
 * still attached, then passes the row's stored text to the listener.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	private final ListUtil util;
	final String content;
	public ItemClickListener(ListUtil util, String content) {
		this.util = util;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if(util.getParent() != null){
			ListUtil.mWindow.removeView(util);
		}
		util.mListener.onClick(content);
	}
}
