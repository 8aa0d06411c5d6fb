package craft.lock.screen.base.app.lockscreen;

import java.util.List;

/**
 * The wallpapers that ship with the app: thumbnails for the gallery and the full images, in the
 * same order.
 */
public class WallpaperResources {

    public static void fillThumbnailIds(List<Integer> ids) {
        ids.add(R.drawable.wallpaper_thumb_1);
        ids.add(R.drawable.wallpaper_thumb_2);
    }

    public static void fillFullImageIds(List<Integer> ids) {
        ids.add(R.drawable.wallpaper_1);
        ids.add(R.drawable.wallpaper_2);
    }
}
