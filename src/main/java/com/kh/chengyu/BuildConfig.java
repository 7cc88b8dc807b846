package com.kh.chengyu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jxd.nwwd";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
  public static final String appName = "你问我答";
  public static final String gmAppId = "YOUR_GM_APP_ID";
  public static final String gmBannerAdPos = "YOUR_GM_BANNER_AD_POS";
  public static final String gmJiLiAdPos = "YOUR_GM_JILI_AD_POS";
  public static final String gmInsertAdPos = "YOUR_GM_INSERT_AD_POS";
  public static final String gmSplashAdPos = "";
  public static final String unionAppId = "YOUR_UNION_APP_ID";
  public static final String unionBannerAdPos = "YOUR_UNION_BANNER_AD_POS";
  public static final String unionJiLiAdPos = "YOUR_UNION_JILI_AD_POS";
  public static final String unionInsertAdPos = "YOUR_UNION_INSERT_AD_POS";
  public static final String unionSplashAdPos = "";
}
