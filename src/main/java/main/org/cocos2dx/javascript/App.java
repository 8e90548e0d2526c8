/*
 * Sets up multidex and a UMeng pre-init when the process starts, then lets initSdks start the GDT
 * ad SDK, UMeng remote config and UMeng analytics later. onCreate stores the singleton that
 * getInstance, getAppContext and initSdks read, so those must run only after onCreate. A lifecycle
 * callback counts started activities, notes when AppActivity first starts, and records when the
 * app last went fully to the background. isInMainActivity and shouldShowAd read that shared state.
 */
package main.org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.yunxing.config2.R;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {
    /**
     * Null until onCreate runs, so getAppContext would fail with a NullPointerException if called
     * before then.
     */
    private static Application instance;
    private int adCounter = 0;
    private boolean firstResume = true;
    /**
     * The number of activities between onStart and onStop; 0 means none is visible.
     */
    private int startedActivities = 0;
    /**
     * Epoch milliseconds of the last time startedActivities fell to 0. It stays 0 until then, so
     * shouldShowAd returns true on the first start.
     */
    private long lastStoppedTime = 0;
    private boolean mainActivityStarted = false;
    private boolean coldStart = true;


    /**
     * 是否只有一个 Activity 处于前台、已经 resume 过，并且 AppActivity 已启动
     *
     * @return 满足上述条件时返回 true
     */
    public boolean isInMainActivity() {
        // For example, with only AppActivity visible after at least one resume, the count is 1 and
        // this returns true. Another activity started on top raises the count to 2, so it returns
        // false.
        return 1 == startedActivities && !firstResume && mainActivityStarted;
    }

    /**
     * init sdks
     */
    public static void initSdks() {
        // 广点通SDK
        GDTAdSdk.init(instance, AdConfig.GDT_APP_ID);

        // 广点通 SDK  配置全局新增 新个人信息保护合规政策 配置接口.
        Map<String, Boolean> privacyInfo = new HashMap<String, Boolean>();
        privacyInfo.put("mac_address", false);
        privacyInfo.put("android_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        HashMap<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put("soate", false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);


        // U_MENG
        UMRemoteConfig mUMRemoteConfig = UMRemoteConfig.getInstance();
        mUMRemoteConfig.setConfigSettings((new RemoteConfigSettings.Builder()).setAutoUpdateModeEnabled(true).build());
        // 开启友盟日志
        UMConfigure.setLogEnabled(true);

        RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build();
        mUMRemoteConfig.setConfigSettings(configSettings);

        // The bundled XML supplies default values, and each config that is fetched later is
        // activated in onFetchComplete below.
        UMRemoteConfig.getInstance().setDefaults(R.xml.cloud_config_parms);
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            public void onFetchComplete() {
                UMRemoteConfig.getInstance().activeFetchConfig();
                Log.i("LJJ", "激活配置");
            }

            public void onActiveComplete() {
            }
        });

        /**
         * 友盟SDK
         */
        // 1.umeng初始化：Context、appkey、渠道名称、设备类型（2）、Push推送密钥（不传入）
        UMConfigure.init(instance, AdConfig.UM_APP_KEY, AdConfig.UM_CHANNEL, UMConfigure.DEVICE_TYPE_BOX, null);
        logAdIds();
    }


    // 广告展示间隔检测
    private boolean shouldShowAd() {
        long currentTime = System.currentTimeMillis();
        // For example, if the app went to the background at 10000 and returns at 12500, the gap is
        // 2500, which is not over 3000, so this returns false. Returning at 14000 gives 4000 and
        // returns true.
        return (currentTime - getLastStoppedTime()) > 3000;
    }


    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // 不需要实现
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count goes up before the checks below, so isInMainActivity sees a count that
            // includes this activity.
            startedActivities++;

            // 如果当前Activity是 AppActivity，设置标志为true
            if (!mainActivityStarted && activity instanceof AppActivity) {
                mainActivityStarted = true;
            }
            // On the very first start of AppActivity this is false, because onActivityResumed has
            // not yet cleared firstResume. Only later starts can pass.
            if (isInMainActivity() && shouldShowAd()) {
                adCounter++;

                if (adCounter % 2 == 0) {
                    // 延时1秒执行（当前为空操作）
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // 判断是否是第一次 Resume
            if (firstResume) {
                firstResume = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // 不需要实现
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 更新 Activity 进入后台
            startedActivities--;

            // 如果所有 Activity 都已停止，则更新最后进入后台的时间
            if (startedActivities == 0) {
                // Only a full move to the background stamps the time. Switching between activities
                // never drops the count to 0, because the new one starts before the old one stops.
                lastStoppedTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // 不需要实现
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // 不需要实现
        }
    };

    public static void logAdIds() {
        Log.d("LJJ-APP", "开屏id--" + AdConfig.SPLASH_ID);
        Log.d("LJJ-APP", "横幅id--" + AdConfig.BANNER_ID);
        Log.d("LJJ-APP", "插屏id--" + AdConfig.INTERSTITIAL_ID);
        Log.d("LJJ-APP", "激励视频id--" + AdConfig.REWARD_VIDEO_ID);
        Log.d("LJJ-APP", "原生id--" + AdConfig.NATIVE_ID);
    }

    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 在应用启动时调用MultiDex.install()
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Activities start only after Application.onCreate, so registering here lets the counters
        // see every activity start.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // 1.umeng预初始化：Context、appkey（需与 init 一致）、渠道名称
        UMConfigure.preInit(this, AdConfig.UM_APP_KEY, AdConfig.UM_CHANNEL);

    }

    /**
     * Returns 0 until every activity has stopped at least once.
     */
    public long getLastStoppedTime() {
        return lastStoppedTime;
    }

}
