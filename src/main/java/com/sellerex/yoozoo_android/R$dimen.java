/*
 * Dimension resource ids for the h5sdk picker and player. The values must match the app's compiled
 * resource table.
 */
package com.sellerex.yoozoo_android;

public final class R$dimen {
 public static final int h5sdk_picker_image_cover_size = 0x7f060090;
  public static final int h5sdk_player_jc_start_button_w_h_fullscreen = 0x7f060091;
  public static final int h5sdk_player_jc_start_button_w_h_normal = 0x7f060092;

  private R$dimen() {}
}
