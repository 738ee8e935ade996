/*
 * Builds a fixed-height button bar whose sizes are all scaled from the width
 * ViewTools.getLayoutWidth returns, taking 600 as the reference width. init reads that width
 * first, then creates the rule, the two buttons and the divider and nests them. The public setters
 * afterwards change only the text, click handlers or visibility of the two buttons. DialogUtil and
 * ListUtil use it as their button rows, and ListUtil hides the left button so one item fills the
 * row.
 */
package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.bcore.view.layout.ViewTools;

/**
 * Two-button bar sized from ViewTools.getLayoutWidth: a 1px grey rule, then a row of left button,
 * 1px divider and right button.
 */
public class BottomLayout extends LinearLayout {
	private Button mLeftButton;
	private Button mRightButton;
	private int mLayoutWidth;
	public BottomLayout(Context context) {
		super(context);
		// Vertical so the rule from createH sits above the button row rather than beside it.
		this.setOrientation(LinearLayout.VERTICAL);
		init(context);
	}
	private Button createButton(Context context, Drawable drawable, int margin){
		Button button = new Button(context);
		button.setTextColor(Color.BLACK);
		// The integer division runs before the float conversion: a width of 720 gives 720*38/600 =
		// 45px text, and 720*20/600 gives 24px top and bottom padding.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
		button.setBackgroundDrawable(drawable);
		button.setGravity(Gravity.CENTER);
		int height = mLayoutWidth * 20 / 600;
		button.setPadding(0, height, 0, height);
		// Zero width with weight 1 makes the two buttons split the space left after the 1px
		// divider; when one is GONE the other takes all of it.
		LayoutParams params = new LayoutParams(0, LayoutParams.FILL_PARENT, 1);
		button.setLayoutParams(params);
		return button;
	}
	private TextView createLine(Context context){
		LayoutParams params = new LayoutParams(1, LayoutParams.FILL_PARENT);
		TextView line = new TextView(context);
		line.setGravity(Gravity.CENTER);
		line.setBackgroundColor(Color.GRAY);
		line.setLayoutParams(params);
		return line;
	}
	private TextView createH(Context context){
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		TextView line = new TextView(context);
		line.setGravity(Gravity.CENTER);
		line.setBackgroundColor(Color.GRAY);
		line.setLayoutParams(params);
		return line;
	}
	private void init(Context context){
		// This must come first, because createButton and the bar height both read mLayoutWidth.
		mLayoutWidth = ViewTools.getLayoutWidth(context);
		LinearLayout buttonLayout = new LinearLayout(context);
		// The bar height is 90/600 of the width, e.g. 108px for 720.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, mLayoutWidth * 90 / 600);
		this.setLayoutParams(params);
		Drawable leftDrawable = ViewTools.getSelector(context, 1);
		mLeftButton = createButton(context, leftDrawable, 0);
		Drawable rightDrawable = ViewTools.getSelector(context, 2);
		mRightButton = createButton(context, rightDrawable, 0);
		TextView line = createLine(context);
		buttonLayout.addView(mLeftButton);
		buttonLayout.addView(line);
		buttonLayout.addView(mRightButton);
		this.addView(createH(context));
		this.addView(buttonLayout);
	}
	public void setLeftButtonListener(View.OnClickListener listener){
		mLeftButton.setOnClickListener(listener);
	}
	public void setLeftText(String left){
		mLeftButton.setText(left);
	}
	public void setRightButtonListener(View.OnClickListener listener){
		mRightButton.setOnClickListener(listener);
	}
	public void setRightText(String right){
		mRightButton.setText(right);
	}
	public void setVisible(boolean leftVisible, boolean rightVisible){
		mLeftButton.setVisibility(leftVisible?VISIBLE:GONE);
		mRightButton.setVisibility(rightVisible?VISIBLE:GONE);
	}
	// 不设置方向，保持默认的水平排列
	public BottomLayout(Context context, int i) {
		super(context);
		init(context);
	}
}
