/*
 * Stores the chosen wallpaper's index under the "wallpaper" preference key, overwriting any
 * earlier choice.
 */
package craft.lock.screen.base.app.lockscreen;

import android.content.Context;

public class WallpaperPrefs {

    public static void saveWallpaper(Context ctx, int index) {
        PrefsHelper.putIntValue("wallpaper", index, ctx);
    }
}
