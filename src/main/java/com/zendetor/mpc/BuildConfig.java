package com.zendetor.mpc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zendetor.mpc";
  public static final String BUILD_TYPE = "release";
  public static final String PN_SDK_VERSION = "2.4.2";
}
