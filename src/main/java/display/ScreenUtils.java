package display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Static helper that reads display sizes through the WindowManager of the given context.
 */
public class ScreenUtils {
    /**
     * Get screen height.
     *
     * @param context the context
     * @return the screen height in pixels
     */
    public static int getScreenHeight(final Context context) {
        // The context must provide WINDOW_SERVICE; otherwise wm is null and the next line throws.
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
