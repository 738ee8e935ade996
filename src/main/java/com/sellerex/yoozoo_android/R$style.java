/*
 * Style resource ids; they are not listed in value order, so 0x7f0e02bd follows 0x7f0e02be.
 */
package com.sellerex.yoozoo_android;

public final class R$style {

  public static final int h5sdk_player_jc_style_dialog_progress = 0x7f0e02be;
  public static final int h5sdk_player_jc_popup_toast_anim = 0x7f0e02bd;
  public static final int popupwindow_anim_style = 0x7f0e02c0;
  public static final int Theme_PlayCore_Transparent = 0x7f0e01d5;

  private R$style() {}
}
