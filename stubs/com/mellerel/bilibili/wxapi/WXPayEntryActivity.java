/*
 * Stand-in for the bilibili SDK's WeChat pay return activity (WeChat hands it the pay result for
 * the bilibili pay SDK, which is not rebuilt): it finishes at once.
 */
package com.mellerel.bilibili.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
