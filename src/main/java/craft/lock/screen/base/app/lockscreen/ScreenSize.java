/*
 * Caches the default display's size in pixels in static fields, taken from either an Activity or
 * any Context. Both values stay 0 until one loader runs, and each later call overwrites them.
 */
package craft.lock.screen.base.app.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize {

    /**
     * Other classes read these, as the wallpaper grid padding does, so a loader must run before
     * those reads.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static void loadScreenSizeFromActivity(Activity ctx) {
        Display display = ctx.getWindowManager().getDefaultDisplay();
        Point dimension = new Point();
        display.getSize(dimension);
        screenWidth = dimension.x;
        screenHeight = dimension.y;
    }

    public static void loadScreenSizeFromContext(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point dimension = new Point();
        display.getSize(dimension);
        screenWidth = dimension.x;
        screenHeight = dimension.y;
    }

}
