/*
 * Re-exposes the inherited activity under this package, adding no behavior.
 */
package com.elvano.bs.bilibili.wxapi;

public class WXPayEntryActivity extends com.mellerel.bilibili.wxapi.WXPayEntryActivity {
}
