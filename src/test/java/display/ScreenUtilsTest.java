/*
 * Checks that ScreenUtils reports the display height in pixels under a Robolectric screen
 * configuration.
 */
package display;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void getScreenHeightGivesDisplayHeightInPixels() {
        // At xhdpi one dp is two pixels, so the 640dp height gives 1280.
        assertEquals(1280, ScreenUtils.getScreenHeight(RuntimeEnvironment.getApplication()));
    }
}
