package xu.two.tv.app;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "tvmarket.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "T_UNBO";
    public static final int VERSION_CODE = 86;
    public static final String VERSION_NAME = "3.2.6.3";
    public static final String appStoreType = "2";
    public static final boolean isPringLog = false;
    public static final String BOX_VERSION = "23";
    public static final String channel_name = "T_UNBO";
}
