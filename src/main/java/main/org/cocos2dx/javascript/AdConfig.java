package main.org.cocos2dx.javascript;

/**
 * App keys and ad slot ids; placeholders until the real ones are issued.
 */
public class AdConfig {
    /**
     * AppTest checks the SDKs and log lines against these constants, so changing a value needs no
     * test change.
     */
    public static final String GDT_APP_ID = "gdt-app-id";
    public static final String UM_APP_KEY = "um-app-key";
    public static final String UM_CHANNEL = "um-channel";
    public static final String SPLASH_ID = "splash-id";
    public static final String BANNER_ID = "banner-id";
    public static final String INTERSTITIAL_ID = "interstitial-id";
    public static final String REWARD_VIDEO_ID = "reward-video-id";
    public static final String NATIVE_ID = "native-id";
}
