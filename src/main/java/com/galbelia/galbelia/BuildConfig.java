package com.galbelia.galbelia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galbelia.galbelia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 5651;
  public static final String VERSION_NAME = "1.9.3+1";
  public static final String ENVIRONMENT = "prod";
  public static final String HEAP_ID = "YOUR_HEAP_ID";
  public static final String OWLET_LP_DEBUG_APP_ID = "YOUR_LP_DEBUG_APP_ID";
  public static final String OWLET_LP_DEBUG_KEY = "YOUR_LP_DEBUG_KEY";
  public static final String OWLET_LP_EU_APP_ID = "YOUR_LP_EU_APP_ID";
  public static final String OWLET_LP_EU_KEY = "YOUR_LP_EU_KEY";
  public static final String OWLET_LP_PROD_APP_ID = "YOUR_LP_PROD_APP_ID";
  public static final String OWLET_LP_PROD_KEY = "YOUR_LP_PROD_KEY";
  public static final String OWLET_LP_STAGE_APP_ID = "YOUR_LP_STAGE_APP_ID";
  public static final String OWLET_LP_STAGE_KEY = "YOUR_LP_STAGE_KEY";
  public static final String OWLET_SPLIT_KEY_DEV = "YOUR_SPLIT_KEY_DEV";
  public static final String OWLET_SPLIT_KEY_PROD = "YOUR_SPLIT_KEY_PROD";
  public static final String OWLET_SPLIT_KEY_STAGE = "YOUR_SPLIT_KEY_STAGE";
  public static final String AYLA_ENVIRONMENT = "field";
}
