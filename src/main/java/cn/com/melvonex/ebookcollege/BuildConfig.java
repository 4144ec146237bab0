package cn.com.melvonex.ebookcollege;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.dratavo.smartclass";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channeloffical";
  public static final int VERSION_CODE = 251;
  public static final String VERSION_NAME = "4.2.0";
  public static final boolean ALLOWLOG = false;
  public static final String INTERNETURL = "http://smartclass.example";
  public static final String PROJECTCODE = "smart_class_android_phone";
  public static final String PROJECTJAVACODE = "h_school_brandless_java";
  public static final int RESTYPE = 0;
}
