package craft.lock.screen.base.app.lockscreen;

import java.util.List;

/**
 * The wallpapers that ship with the app: thumbnails for the gallery and the full images, in the
 * same order.
 */
public class WallpaperResources {

    public static void fillIds(List<Integer> ids) {
        ids.add(R.drawable.wallpaper_thumb_1);
        ids.add(R.drawable.wallpaper_thumb_2);
    }

    public static void fillIds2(List<Integer> ids) {
        ids.add(R.drawable.wallpaper_1);
        ids.add(R.drawable.wallpaper_2);
    }
}
