/*
 * Builds a centered white panel holding a title, a tip view and a confirm/cancel bar, and adds it
 * directly to the context's WindowManager as an application window rather than through a Dialog.
 * Each static show fetches the WindowManager into the static mWindow, builds an instance, stores
 * the callbacks on it, then adds it. CancelClickListener and DefineClickListener later read
 * mWindow and those package-private callback fields to remove the panel and report the tap. The
 * count argument picks the button set: 1 keeps both buttons, and 2 hides cancel.
 */
package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.view.layout.ViewTools;
import com.mellerel.demo.platform.sdk.layout.BottomLayout;

public class DialogUtil extends ScrollView{
	public interface onDefineListener {
		void onClick();
	}
	public interface onCancelListener {
		void onClick();
	}
	/**
	 * Shared by every instance and replaced on each show call; the click listeners remove dialogs
	 * through it.
	 */
	static WindowManager mWindow;
	private BottomLayout mBottom;
	private TextView mTitleLayout;
	private View mTipText;
	private int mLayoutWidth;
	/**
	 * Package-private so the click listeners can read them; either may be null, and the listeners
	 * check before calling.
	 */
	onCancelListener mCancelListener;
	onDefineListener mDefineListener;
	/**
	 * Both constructors set mLayoutWidth before building the content, since every size in the
	 * builders below is derived from it.
	 */
	private DialogUtil(Context context, String title, View tip, int count) {
		super(context);
		mLayoutWidth = ViewTools.getLayoutWidth(context);
		this.addView(createLinearLayout(context, title, tip, count));
	}
	private DialogUtil(Context context, String title, String tip, int count) {
		super(context);
		mLayoutWidth = ViewTools.getLayoutWidth(context);
		this.addView(createLinearLayout(context, title, tip, count));
	}
	private LinearLayout createParentLayout(Context context){
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setBackgroundDrawable(ViewTools.getDrawable(context, Color.WHITE));
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The panel wraps its content but is never narrower than the layout width, and it is
		// centered inside the scroll view.
		parentLayout.setMinimumWidth(mLayoutWidth);
		params.gravity = Gravity.CENTER;
		parentLayout.setLayoutParams(params);
		return parentLayout;
	}
	private TextView createTitleView(Context context, String title){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		TextView titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.GRAY);
		titleView.setText(title);
		// A width of 600 gives 40px text with 15px top and bottom padding; 720 gives 48px and
		// 18px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
		titleView.setLayoutParams(params);
		titleView.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
		return titleView;
	}
	private TextView createTextView(Context context, String text){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		TextView titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		titleView.setLayoutParams(params);
		titleView.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
		titleView.setText(text);
		return titleView;
	}
	private WindowManager.LayoutParams getParams(){
		// The window is sized to the panel and centered on screen as an application-level window.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		return params;
	}
	private View createLinearLayout(Context context, String title, View tip, int count){
		mTitleLayout = createTitleView(context, title);
		mTipText = tip;
		mBottom = new BottomLayout(context);
		mBottom.setRightText("confirm");
		mBottom.setLeftText("cancel");
		// Count 2 is the single-button form: cancel is GONE, so confirm spans the whole row
		// through its weight.
		if(count == 2){
			mBottom.setVisible(false, true);
		}
		// Only count 1 wires cancel; every show call passes 1 or 2.
		if(count == 1){
			mBottom.setLeftButtonListener(new CancelClickListener(this));
		}
		mBottom.setRightButtonListener(new DefineClickListener(this));
		LinearLayout parentLayout = createParentLayout(context);
		parentLayout.addView(mTitleLayout);
		parentLayout.addView(mTipText);
		parentLayout.addView(mBottom);
		return parentLayout;
	}
	private View createLinearLayout(Context context, String title, String tip, int count){
		return createLinearLayout(context, title, createTextView(context, tip), count);
	}
	/**
	 * The tip view is added straight into the panel, so it must not already have a parent.
	 */
	public static void show(Context context, String title, View tip, onDefineListener defineListener, onCancelListener cancelListener){
		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil util = new DialogUtil(context, title, tip, 1);
		util.mDefineListener = defineListener;
		util.mCancelListener = cancelListener;
		mWindow.addView(util, util.getParams());
	}
	public static void show(Context context, String title, String tip, onDefineListener defineListener, onCancelListener cancelListener){
		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil util = new DialogUtil(context, title, tip, 1);
		util.mDefineListener = defineListener;
		util.mCancelListener = cancelListener;
		mWindow.addView(util, util.getParams());
	}
	/**
	 * Confirm-only form: count 2 hides cancel, and no cancel callback is stored.
	 */
	public static void show(Context context, String title, String tip, onDefineListener defineListener){
		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DialogUtil util = new DialogUtil(context, title, tip, 2);
		util.mDefineListener = defineListener;
		mWindow.addView(util, util.getParams());
	}
}
