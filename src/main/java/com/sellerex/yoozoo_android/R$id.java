/*
 * Integer ids for views in the h5sdk web, picker and video player layouts. Each is a fixed
 * resource id of the form 0x7f08xxxx and must match the compiled resource table, or lookups
 * resolve to the wrong view or none. The values are not contiguous, so a constant's neighbour
 * cannot be found by adding one.
 */
package com.sellerex.yoozoo_android;

public final class R$id {
  /**
   * Ids are listed alphabetically, and in this order their values only increase.
   */
  public static final int back = 0x7f080046;
  public static final int back_tiny = 0x7f080047;
  public static final int battery_level = 0x7f080048;
  public static final int battery_time_layout = 0x7f080049;

  public static final int bottom_bar = 0x7f08004d;
  public static final int bottom_progress = 0x7f08004e;
  public static final int bottom_seek_progress = 0x7f08004f;
  public static final int brightness_progressbar = 0x7f080050;

  /**
   * Button ids, named as they appear in the layouts.
   */
  public static final int btn_backpress = 0x7f080056;
  public static final int btn_check = 0x7f080057;
  public static final int btn_dir = 0x7f080058;
  public static final int btn_ok = 0x7f080059;
  public static final int btn_pic_ok = 0x7f08005a;
  public static final int btn_pic_rechoose = 0x7f08005b;

  public static final int container = 0x7f080070;
  public static final int cover = 0x7f080074;
  public static final int current = 0x7f080075;

  public static final int divider = 0x7f080084;
  public static final int duration_image_tip = 0x7f080086;
  public static final int duration_progressbar = 0x7f080087;

  /**
   * Ids for the error view and its close, image, refresh and text parts.
   */
  public static final int error_close = 0x7f08008d;
  public static final int error_img = 0x7f08008e;
  public static final int error_refresh = 0x7f08008f;
  public static final int error_text = 0x7f080090;
  public static final int error_view = 0x7f080091;

  public static final int footer_panel = 0x7f08009d;
  public static final int fullscreen = 0x7f0800a0;


  /**
   * Ids for the web activity: its notch area, back, close, forward and refresh buttons, control
   * bar and web view.
   */
  public static final int h5sdk_webAc_Notch = 0x7f0800a5;
  public static final int h5sdk_webAc_backBt = 0x7f0800a6;
  public static final int h5sdk_webAc_closeBt = 0x7f0800a7;
  public static final int h5sdk_webAc_forwardBt = 0x7f0800a8;
  public static final int h5sdk_webAc_lLay_control = 0x7f0800a9;
  public static final int h5sdk_webAc_rLay = 0x7f0800aa;
  public static final int h5sdk_webAc_refreshBt = 0x7f0800ab;
  public static final int h5sdk_webAc_wv = 0x7f0800ac;
  public static final int image_back_to_game = 0x7f0800c2;

  public static final int imagesgridview = 0x7f0800c3;
  public static final int indicator = 0x7f0800c4;
  public static final int iv_pic = 0x7f0800ca;
  public static final int iv_show = 0x7f0800cb;
  public static final int iv_thumb = 0x7f0800cc;
  public static final int iv_thumb_check = 0x7f0800cd;

  public static final int jc_video = 0x7f0800ce;


  public static final int layout_bottom = 0x7f0800d1;
  public static final int layout_top = 0x7f0800d2;

  public static final int loading = 0x7f0800d8;


  public static final int name = 0x7f0800fa;


  public static final int photo_preview_dock = 0x7f08010b;
  public static final int previewviewpager = 0x7f08010d;
  public static final int progressLayout = 0x7f08010e;
  public static final int progressView = 0x7f08010f;
  /**
   * The quality selector and its three choices share one block of consecutive values.
   */
  public static final int quality = 0x7f080112;
  public static final int quality_high = 0x7f080113;
  public static final int quality_normal = 0x7f080114;
  public static final int quality_super = 0x7f080115;

  public static final int retry_text = 0x7f080117;

  public static final int size = 0x7f080136;

  public static final int start = 0x7f080144;
  public static final int start_layout = 0x7f080145;

  public static final int surface_container = 0x7f08014a;

  public static final int thumb = 0x7f080166;
  public static final int thumb_check_panel = 0x7f080167;
  public static final int title = 0x7f080169;
  public static final int top_bar = 0x7f08016e;
  public static final int total = 0x7f08016f;

  /**
   * Text ids for brightness, current time, duration, title count and volume readouts.
   */
  public static final int tv_brightness = 0x7f080176;
  public static final int tv_current = 0x7f080177;
  public static final int tv_duration = 0x7f080178;
  public static final int tv_title_count = 0x7f080179;
  public static final int tv_volume = 0x7f08017a;

  public static final int video_current_time = 0x7f080180;
  public static final int video_quality_wrapper_area = 0x7f080181;

  public static final int volume_image_tip = 0x7f080185;
  public static final int volume_progressbar = 0x7f080186;
  public static final int webview_progress_bar = 0x7f080187;

  /**
   * The private constructor prevents instances, so the class only holds static constants.
   */
  private R$id() {}
}
