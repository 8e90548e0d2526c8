/*
 * Robolectric tests for App, the application class, and its tie to AppActivity. Launching
 * AppActivity is checked to set up the ad and analytics SDKs with the keys and slot ids from
 * AdConfig, to store privacy settings and to log each slot id. Other tests drive activity
 * lifecycles and check when the app counts as being in its main activity, when it records a stop
 * time, and when a return to the game posts a delayed task on the main looper. Helpers read
 * private fields by type and collect log messages.
 */
package main.org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The cast works only if the test manifest names App as the application class.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void launchingAppActivityInitialisesSdks() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        assertSame(app, App.getInstance());
        assertSame(app, App.getAppContext());
        assertSame(app, GDTAdSdk.getContext());
        assertEquals(AdConfig.GDT_APP_ID, GDTAdSdk.getAppId());
        // Both privacy maps are expected to hold every key set to false.
        assertEquals(Map.of("mac_address", false, "android_id", false), GlobalSetting.getAgreeReadPrivacyInfo());
        assertEquals(Map.of("soate", false), GlobalSetting.getConvOptimizeInfo());

        UMRemoteConfig remoteConfig = UMRemoteConfig.getInstance();
        // The settings object and the listener are found by field type, since UMRemoteConfig does
        // not expose them here.
        assertFalse(field(remoteConfig, RemoteConfigSettings.class).isAutoUpdateModeEnabled());
        // Calling the listener directly stands for a finished remote fetch, which is expected to
        // log the activation message under the LJJ tag.
        field(remoteConfig, OnConfigStatusChangedListener.class).onFetchComplete();
        assertTrue(logged("LJJ").contains("激活配置"));

        assertTrue(UMConfigure.getInitStatus());
        assertEquals(AdConfig.UM_APP_KEY, UMConfigure.sAppkey);
        assertEquals(AdConfig.UM_CHANNEL, UMConfigure.sChannel);
        assertTrue(logged("LJJ-APP").containsAll(List.of("开屏id--" + AdConfig.SPLASH_ID,
                "横幅id--" + AdConfig.BANNER_ID, "插屏id--" + AdConfig.INTERSTITIAL_ID,
                "激励视频id--" + AdConfig.REWARD_VIDEO_ID, "原生id--" + AdConfig.NATIVE_ID)));
    }

    @Test
    public void appIsInMainActivityOnceAppActivityIsStartedAndResumed() {
        ActivityController<AppActivity> main = Robolectric.buildActivity(AppActivity.class).create().start();
        // Created and started is not enough; only a resumed AppActivity counts.
        assertFalse(app.isInMainActivity());
        main.resume();
        assertTrue(app.isInMainActivity());
    }

    @Test
    public void onlyAppActivityAloneCountsAndTheLastStopIsTimed() {
        // A plain Activity is still running alongside AppActivity, so the app does not count as
        // being in its main activity until that other activity stops.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(app.isInMainActivity());
        ActivityController<AppActivity> main = Robolectric.buildActivity(AppActivity.class).setup();
        assertFalse(app.isInMainActivity());

        other.pause().stop();
        assertTrue(app.isInMainActivity());
        // Stopping the other activity leaves AppActivity running, so no stop time is recorded and
        // the value stays 0.
        assertEquals(0, app.getLastStoppedTime());

        long before = System.currentTimeMillis();
        // Stopping AppActivity, the last running activity, records a wall-clock time that must
        // fall between the two readings.
        main.pause().stop();
        assertTrue(app.getLastStoppedTime() >= before);
        assertTrue(app.getLastStoppedTime() <= System.currentTimeMillis());
    }

    @Test
    public void everySecondReturnAfterThreeSecondsPostsTheDelayedAction() throws Exception {
        ActivityController<AppActivity> main = Robolectric.buildActivity(AppActivity.class).setup();
        // A return after no pause queues nothing. The first return after 3.1 seconds queues
        // nothing either. Only the second such return posts a task due 1000 ms after the current
        // uptime.
        returnAfter(main, 0);
        assertEquals(Duration.ZERO, nextTask());
        returnAfter(main, 3100);
        assertEquals(Duration.ZERO, nextTask());
        returnAfter(main, 3100);
        assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 1000), nextTask());
    }

    /**
     * The gap is measured in real time with Thread.sleep between the stop and the restart.
     */
    private static void returnAfter(ActivityController<AppActivity> main, long millis) throws Exception {
        main.pause().stop();
        Thread.sleep(millis);
        main.restart().resume();
    }

    private static Duration nextTask() {
        // Duration.ZERO means no task is queued.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
    }

    /**
     * Only fields declared on the owner's own class are searched, and the type must match exactly.
     * The first match wins, and an AssertionError is thrown when none matches.
     */
    private static <T> T field(Object owner, Class<T> type) throws Exception {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return type.cast(field.get(owner));
            }
        }
        throw new AssertionError("no " + type.getName() + " in " + owner.getClass().getName());
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
