package com.melnenor.weapons;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.christmasgames.freejigsawpuzzles";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "a03_christmasgames";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "2.35";
  public static final String ADMOB_EXIT_BANNER = "YOUR_ADMOB_EXIT_BANNER_ID";
  public static final String ADMOB_EXIT_NATIVE = "YOUR_ADMOB_EXIT_NATIVE_ID";
  public static final String ADM_NATIVE_1 = "YOUR_ADMOB_NATIVE_1_ID";
  public static final String ADM_NATIVE_FUll_Interstial = "YOUR_ADMOB_NATIVE_FULL_INTERSTITIAL_ID";
  public static final String ADM_REW_VIDEO = "YOUR_ADMOB_REWARDED_VIDEO_ID";
  public static final String AppOpen_Resume = "YOUR_ADMOB_APP_OPEN_RESUME_ID";
  public static final String AppOpen_Start = "YOUR_ADMOB_APP_OPEN_START_ID";
  public static final String Author = "ExampleStudio";
  public static final boolean CH_direct = false;
  public static final String FB_EXIT_BANNER = "";
  public static final String FB_EXIT_NATIVE = "";
  public static final String NATIVE_EXIT_DIALOG_BACKGROUND_COLOR = "#0E1B11";
  public static final String NATIVE_EXIT_DIALOG_BUTTON_COLOR = "#659b35";
  public static final String NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR = "#ffffff";
  public static final String NATIVE_EXIT_DIALOG_CARD_BACKGROUND_COLOR = "#ffffff";
  public static final String NATIVE_EXIT_DIALOG_TITLE_COLOR = "#0E1B11";
  public static final String Notif_ID1 = "100301";
  public static final String Notif_ID2 = "100302";
  public static final String Notif_ID_REW = "100303";
  public static final boolean imaInterNative = true;
  public static final boolean imaNative = true;
  public static final String ironSource_appKEY = "YOUR_IRONSOURCE_APP_KEY";
  public static final boolean rewardNotifOn = false;
  public static final boolean childDir = false;
  public static final boolean hasLng = false;
  public static final boolean useFlash = false;
}
