/*
 * Builds the contents of a queue waiting panel in code, stacked vertically: a colored title bar, a
 * row with a drawn progress view, the current count and a label, and a randomly chosen tip line.
 * The constructor first picks a string table from QueueConstants by build type and device locale,
 * then init builds the views, whose texts come from that table through getString. Language loading
 * must therefore run before init. After construction, callers update the count text through
 * refreshQueue.
 */
package com.mellerel.framework.queue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellerel.bcore.platform.internal.common.tools.LayoutUtils;
import com.mellerel.framework.constant.RoundCorner;
import com.mellerel.framework.constant.view.PathView;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.Random;

public class QueueLayout extends LinearLayout {
    /**
     * String row chosen by loadLocalLanguage: index 0 is the title, 1 the label after the count,
     * and 2 to 5 the tips, so a non-empty row needs at least six entries.
     */
    private String[] CONTENT;
    private String mLanguage; // 语言名称（例如：zh、en）
    private String mCountry;  // 国家名称（例如：cn、us）

    private ImageView progressView;
    private TextView queueTextView;

    @SuppressWarnings("deprecation")
    public QueueLayout(Context context) {
        super(context);

        // 加载本地语言
        loadLocalLanguage(context);

        // init must come after loadLocalLanguage because every text it sets is read from CONTENT.
        init(context);
    }

    /**
     * 显示进度圈
     */
    private ImageView buildProgressBar(Context context) {
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutUtils.dip2px(context, 20), LayoutUtils.dip2px(context, 20));
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * 当前排队号TextView
     */
    private TextView buildQueueTextView(Context context) {
        TextView textView =new TextView(context);
        // Same color value as the title bar background.
        textView.setTextColor(-678365);
        return textView;
    }

    /**
     * 标题View
     */
    private TextView buildTitleView(Context context) {
        TextView view = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dip2px(context, 44));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        float[] outerR = new float[8];
        outerR[0] = LayoutUtils.dip2px(context, 2);
        outerR[1] = LayoutUtils.dip2px(context, 2);
        outerR[2] = LayoutUtils.dip2px(context, 2);
        outerR[3] = LayoutUtils.dip2px(context, 2);
        outerR[4] = 0;
        outerR[5] = 0;
        outerR[6] = 0;
        outerR[7] = 0;
        view.setBackgroundDrawable(new RoundCorner(-678365, outerR));
        // The title is CONTENT[0], or empty when no table is loaded.
        view.setText(getString(0));
        return view;
    }

    /**
     * 显示旋转动画
     */
    private RotateAnimation getRotateAnimation() {
        // Rotates about the view's own center (0.5 = half its size), one
        // full turn per second, repeating forever.
        RotateAnimation rotation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(1000L);
        rotation.setRepeatCount(Animation.INFINITE);
        return rotation;
    }

    /**
     * Returns CONTENT[index], or "" when CONTENT is null or empty or the entry is null or empty;
     * index must lie within CONTENT's length whenever CONTENT is non-empty.
     */
    private String getString(int index) {
        String str = null;
        if(CONTENT != null && CONTENT.length > 0) {
            str = CONTENT[index];
        }

        BCoreLog.d("index: " + index + " ,value: " + str);

        return !TextUtils.isEmpty(str) ? str:"";
    }

    /**
     * Views are added as title, count row, then tip; the vertical orientation set at the end
     * stacks them top to bottom in that order.
     */
    private void init(Context context) {
        getRotateAnimation();
        Canvas canvs = new Canvas();
        PathView pathView = new PathView(context);
        pathView.draw(canvs);

        // The PathView takes this 20dp square slot at the left of the count row.
        LayoutParams progressParams = new LayoutParams(LayoutUtils.dip2px(context, 20), LayoutUtils.dip2px(context, 20));

        //进度TextView
        queueTextView = buildQueueTextView(context);

        LinearLayout countRow =new LinearLayout(context);
        LayoutParams countRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        countRowParams.topMargin = LayoutUtils.dip2px(context, 30);
        countRowParams.bottomMargin = LayoutUtils.dip2px(context, 12);
        countRow.setLayoutParams(countRowParams);
        countRow.setOrientation(LinearLayout.HORIZONTAL);
        countRow.setGravity(Gravity.CENTER);

        //添加进度加载
        countRow.addView(pathView, progressParams);

        //添加当前排队号
        queueTextView.setPadding(LayoutUtils.dip2px(context, 8), 0, 0, 0);
        // The 8dp left padding separates the count text from the PathView.
        countRow.addView(queueTextView);

        //当前排队号文字
        TextView queueTitle = buildCommonTextView(context);
        queueTitle.setTextColor(-10066330);
        queueTitle.setText(getString(1));

        countRow.addView(queueTitle);

        //底部TextView
        TextView bottomTv = buildCommonTextView(context);
        bottomTv.setTextSize(13);
        //随机取值
        int idx = new Random().nextInt(4) + 2;

        // nextInt(4) yields 0 to 3, so idx is 2 to 5; for example, a draw of 1 gives idx 3, the
        // second tip.
        bottomTv.setText(getString(idx));
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.leftMargin = LayoutUtils.dip2px(context, 30);
        tipParams.rightMargin = LayoutUtils.dip2px(context, 30);
        bottomTv.setLayoutParams(tipParams);
        bottomTv.setGravity(Gravity.CENTER);

        //添加标题
        addView(buildTitleView(context));

        //添加布局
        addView(countRow);

        //添加底部TV
        addView(bottomTv);

        // Panel background with 2dp rounded corners.
        setBackgroundDrawable(
                new RoundCorner(context, -723208,
                        LayoutUtils.dip2px(context, 2))
        );
        setOrientation(LinearLayout.VERTICAL);
        // QueueUtil adds this layout with its own 278×170dp params, which replace these.
        setLayoutParams(new LayoutParams(LayoutUtils.dip2px(context, 278), LayoutParams.MATCH_PARENT));
    }

    /**
     * Resolves a language and country pair. Domestic builds use zh_cn. Foreign builds start from
     * en_tw and take the locale's lower-cased language and country, then adjust the country for
     * Chinese by display name. The result is looked up in LANGUAGE_CODE first as
     * "language_country", then as the bare language, and falls back to row 0.
     */
    private void loadLocalLanguage(Context context) {
        int index = 0;
        if (BCoreUrls.getInstance().isForeign()) {  //海外游戏根据系统语言选择
            mLanguage = "en";
            mCountry = "tw";

            Locale locale = context.getResources().getConfiguration().locale;

            //系统语言
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                mLanguage = language.toLowerCase();
            }
            //本地国家
            String country = locale.getCountry();
            if(!TextUtils.isEmpty(country)){
                mCountry = country.toLowerCase();
            }
            //中文时根据显示名称区分简体和繁体
            if(!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("中文")){
                if(locale.getDisplayName().contains("中国")){
                    mCountry = "cn";
                }else{
                    mCountry = "tw";
                }
            }
            // These two checks run afterwards, so an explicit simplified or traditional name
            // overrides the choice above.
            if(!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("简体中文")){
                 mCountry = "cn";
            }
            if(!TextUtils.isEmpty(locale.getDisplayName()) && locale.getDisplayName().contains("繁體中文")){
                  mCountry = "tw";
            }
        }else{
            mLanguage = "zh";
            mCountry = "cn";
        }

        BCoreLog.d("是否为海外游戏: " + BCoreUrls.getInstance().isForeign());
        BCoreLog.d("排队语言: " + mLanguage + "_" + mCountry);

        // Each miss sets index to -1 and the first match stops the loop, so a non-empty table
        // leaves either the match position or -1; for example, en_us absent but en present falls
        // through to the second loop and picks en.
        for (int i = 0; i < QueueConstants.LANGUAGE_CODE.length; i++) {
            // 语言与国家去配置好的国际语言表中查找
            if (QueueConstants.LANGUAGE_CODE[i].equals(mLanguage + "_" + mCountry)) {
                index = i;
                break;
            } else {
                index = -1;
            }
        }

        if (index == -1) {
            for (int i = 0; i < QueueConstants.LANGUAGE_CODE.length; i++) {
                // 当没有找到国家时，使用相应的语言
                if (QueueConstants.LANGUAGE_CODE[i].equals(mLanguage)) {
                    index = i;
                    break;
                }
            }
            // Neither the pair nor the bare language matched, so row 0 is used.
            if (index == -1) {
                // 都没有找到，使用默认多语言
                index = 0;
                CONTENT = QueueConstants.LANGUAGE_CONTENT[index];
            } else {
                CONTENT = QueueConstants.LANGUAGE_CONTENT[index];
            }
        } else {
            CONTENT = QueueConstants.LANGUAGE_CONTENT[index];
        }

        BCoreLog.d("index: " + index + " ,CONTENT: " + CONTENT.toString());

    }

    /**
     * Shared builder for the count label and the tip line.
     */
    public TextView buildCommonTextView(Context context) {
        TextView textView =new TextView(context);
        textView.setTextColor(-11908534);
        return textView;
    }

    /**
     * 刷新排队号
     */
    public void refreshQueue(String count) {
        // Shows the text as given; QueueUtil's timer passes strings such as "5s ".
        if(queueTextView != null){
            queueTextView.setText(count);
        }
    }

    /**
     * 停止进度
     */
    public void endQueue() {
        // Clears any running animation on progressView when one is set.
        if(progressView != null){
            progressView.clearAnimation();
        }
    }
}
