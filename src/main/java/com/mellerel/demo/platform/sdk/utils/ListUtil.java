/*
 * Shows a centered popup list made of a black title bar followed by one BottomLayout per string,
 * added directly to the context's WindowManager. Each row shows only its right button, labelled
 * with the item. Tapping a row goes through ItemClickListener, which removes the popup via the
 * static mWindow and hands the item text to mListener. The layout width is read inside
 * createLinearLayout before any view sizes are computed.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.bcore.view.layout.ViewTools;
import com.mellerel.demo.platform.sdk.layout.BottomLayout;

import java.util.ArrayList;
import java.util.List;

public class ListUtil extends ScrollView {
	/**
	 * Hears the text of the entry that was tapped.
	 */
	public interface onItemsListener {
		void onClick(String item);
	}
	/**
	 * Overwritten by each show call and used by ItemClickListener to remove the popup.
	 */
	static WindowManager mWindow;
	private TextView mTitleLayout;
	/**
	 * Replaced by the constructor's list, which must not be null because createLinearLayout calls
	 * size on it; an empty list leaves only the title.
	 */
	private List<String> mList = new ArrayList<String>();
	private int mLayoutWidth;
	onItemsListener mListener;
	private ListUtil(Context context, String title, List<String> list, onItemsListener listener) {
		super(context);
		mList = list;
		mListener = listener;
		this.addView(createLinearLayout(context, title));
	}
	private LinearLayout createParentLayout(Context context){
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setBackgroundDrawable(ViewTools.getDrawable(context, Color.WHITE));
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		// The width is fixed at the layout width, whereas DialogUtil's panel uses it only as a
		// minimum.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		parentLayout.setLayoutParams(params);
		return parentLayout;
	}
	private TextView createTitleView(Context context, String title){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(Color.BLACK);
		titleView.setText(title);
		// A width of 600 gives 40px text with 15px padding above and below.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 40 / 600);
		titleView.setLayoutParams(params);
		titleView.setPadding(0, mLayoutWidth * 15 / 600, 0, mLayoutWidth * 15 / 600);
		return titleView;
	}
	private WindowManager.LayoutParams getParams(){
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
		params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.format = PixelFormat.TRANSLUCENT;
		params.gravity = Gravity.CENTER;
		return params;
	}
	private View createLinearLayout(Context context, String title){
		// Read here rather than in the constructor, and before the title and panel builders that
		// depend on it.
		mLayoutWidth = ViewTools.getLayoutWidth(context);
		mTitleLayout = createTitleView(context, title);
		LinearLayout parentLayout = createParentLayout(context);
		parentLayout.addView(mTitleLayout);
		// One BottomLayout per entry, in list order, each with its own gray rule above it; three
		// entries give three rows under the title.
		for(int i = 0; i < mList.size(); i++){
			BottomLayout mBottom = new BottomLayout(context);
			String item = mList.get(i);
			mBottom.setRightText(item);
			mBottom.setVisible(false, true);
			mBottom.setRightButtonListener(new ItemClickListener(this, item));
			parentLayout.addView(mBottom);
		}
		return parentLayout;
	}
	public static void show(Context context, String title, List<String> list, onItemsListener listener){
		// Taken from each call's context, as in DialogUtil, so a later activity gets its own.
		mWindow = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		ListUtil util = new ListUtil(context, title, list, listener);
		mWindow.addView(util, util.getParams());
	}
}
