/*
 * Robolectric tests for WallpaperChooserActivity, which reads the image to apply and the lock
 * wallpaper index from its static fields. The preview test checks the hidden preview panel, its
 * long-format date, a non-default font, and the buttons that show, hide and close. The apply test
 * presses the home, lock and both buttons in turn. It then checks the system wallpaper and the
 * "wallpaper" and "randomBack" preferences.
 */
package craft.lock.screen.base.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
        // Static fields outlive each test and reset does not clear them, so each test begins from
        // wallpaper_2 at index 1.
        WallpaperChooserActivity.previewImageRes = R.drawable.wallpaper_2;
        WallpaperChooserActivity.lockWallpaperIndex = 1;
    }

    private static WallpaperChooserActivity chooser() {
        // Builds a new chooser each time, so it reads the static fields as they are at that
        // moment.
        return Robolectric.buildActivity(WallpaperChooserActivity.class).setup().get();
    }

    @Test
    public void previewShowsTheDateAndTimeInTheMenuFontAndCanBeShownAndHidden() {
        WallpaperChooserActivity activity = chooser();
        View preview = activity.findViewById(R.id._ab_bp__b__i____uoaa_____i___a____);
        TextView date = activity.findViewById(R.id.______x_upm___x_u_____i__p_p_a_o_i___);
        TextView time = activity.findViewById(R.id.i_________u__p_a_______ux_);

        // The preview starts hidden, and the date uses the default locale's long date format for
        // today.
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()), date.getText().toString());
        assertNotEquals(Typeface.DEFAULT, time.getTypeface());

        activity.findViewById(R.id.____ouu___u____a_x_x__i__mb_ia____x_).performClick();
        // Showing the preview makes the panel visible.
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Robolectric leaves the window's visibility at GONE; on a device it is shown by now.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "dispatchVisibilityAggregated",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Once the window counts as shown, the time label holds text.
        assertFalse(time.getText().toString().isEmpty());
        activity.findViewById(R.id.___ab__p___u__p____ba__x___x_ap_).performClick();
        assertEquals(View.GONE, preview.getVisibility());
        // This button finishes the activity.
        activity.findViewById(R.id.m_m__x_aoba____u__o_u________p_a___x_imu_p_a_m_p).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appliesToTheHomeScreenTheLockScreenOrBoth() {
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());

        WallpaperChooserActivity activity = chooser();
        // Home-screen button: it sets wallpaper_2 as the system wallpaper, stores randomBack 0 and
        // closes.
        activity.findViewById(R.id.u_________p_________a_a__u___x__________________).performClick();
        assertTrue(wallpapers.hasResourceWallpaper(R.drawable.wallpaper_2));
        assertEquals(0, PrefsHelper.getIntValue("randomBack", activity));
        assertTrue(activity.isFinishing());

        activity = chooser();
        // Lock-screen button: it stores the static index 1 as the wallpaper choice, stores
        // randomBack 1 and closes.
        activity.findViewById(R.id.___b_____o__m_p_au____a_mb__).performClick();
        assertEquals(1, PrefsHelper.getIntValue("wallpaper", activity));
        assertEquals(1, PrefsHelper.getIntValue("randomBack", activity));
        assertTrue(activity.isFinishing());

        // Switching to wallpaper_1 at index 0 before building tells the both-screens button's
        // effects apart from those of the earlier presses.
        WallpaperChooserActivity.previewImageRes = R.drawable.wallpaper_1;
        WallpaperChooserActivity.lockWallpaperIndex = 0;
        activity = chooser();
        activity.findViewById(R.id.____xxp_____paa_op_oa_o____x_________p__bo_).performClick();
        // Both screens: the system wallpaper becomes wallpaper_1 and the stored index becomes 0.
        assertTrue(wallpapers.hasResourceWallpaper(R.drawable.wallpaper_1));
        assertEquals(0, PrefsHelper.getIntValue("wallpaper", activity));
        assertTrue(activity.isFinishing());
    }
}
