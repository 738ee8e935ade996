/*
 * Keeps a single loading AlertDialog, whose content is a LoadingLayout showing a message, in a
 * static field. show reuses that dialog while it is visible and only changes its text; otherwise
 * it builds a new non-cancelable one for the given Activity. dissmiss closes it through the stored
 * Activity, and show ignores contexts that are not Activities.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.elvano.bcore.view.layout.ViewTools;
import com.mellerel.demo.platform.sdk.layout.LoadingLayout;

public class LoadingUtil extends AlertDialog {
	private static LoadingUtil mDialog;
	private static Context mContext;
	private LoadingLayout mLayout;
	private int mLayoutWidth;
	private LoadingUtil(Activity context) {
		super(context);
		init(context);
	}
	
	/**
	 * 显示加载框，已在显示时只更新文字
	 */
	public static void show(final Context context, final String msg){
		if(!(context instanceof Activity)){
			return;
		}
		mContext = context;
		if(mDialog != null && mDialog.isShowing()){
			mDialog.setText(msg);
		}else{
			mDialog = new LoadingUtil((Activity) mContext);
			mDialog.setCancelable(false);
			mDialog.setText(msg);
			// A finishing activity still gets the dialog stored but not shown, so the next show
			// builds a new one because isShowing is false.
			if(!((Activity)mContext).isFinishing()){
				mDialog.show();
			}
		}
	}
	
	/**
	 * 关闭当前显示的加载框
	 */
	public static void dissmiss(){
		try{
			if(!(mContext instanceof Activity)){
				return;
			}
			Activity activity = (Activity) mContext;
			if (activity != null && !activity.isFinishing()) {
				if (mDialog != null&& mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		}catch(Exception e){
					
		}
	}

	private void init(Activity context){
		mLayout = new LoadingLayout(context);
		mLayoutWidth = ViewTools.getLayoutWidth(context);
	}
	
	private void setText(String text){
		mLayout.setText(text);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		// The window is five sixths of the layout width, e.g. 600px for 720.
		this.getWindow().setLayout(mLayoutWidth * 5 / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.CENTER);
	}
}
