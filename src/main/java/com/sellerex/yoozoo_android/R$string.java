/*
 * String resource ids for h5sdk error pages, the image picker and the video player prompts. The
 * values run consecutively from 0x7f0d002f and must match the compiled resource table.
 */
package com.sellerex.yoozoo_android;

public final class R$string {

  public static final int h5sdk_error_load_error = 0x7f0d002f;
  public static final int h5sdk_error_network = 0x7f0d0030;
  public static final int h5sdk_error_refresh = 0x7f0d0031;
  public static final int h5sdk_picker_all_images = 0x7f0d0032;
  public static final int h5sdk_picker_complete = 0x7f0d0033;
  public static final int h5sdk_picker_piece = 0x7f0d0034;
  public static final int h5sdk_picker_select_complete = 0x7f0d0035;
  public static final int h5sdk_picker_you_have_a_select_limit = 0x7f0d0036;
  public static final int h5sdk_player_no_url = 0x7f0d0037;
  public static final int h5sdk_player_replay = 0x7f0d0038;
  public static final int h5sdk_player_tips_not_wifi = 0x7f0d0039;
  public static final int h5sdk_player_tips_not_wifi_cancel = 0x7f0d003a;
  public static final int h5sdk_player_tips_not_wifi_confirm = 0x7f0d003b;

  /**
   * Private so the class only serves its constants.
   */
  private R$string() {}
}
