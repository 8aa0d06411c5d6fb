/*
 * Drives the wallpaper gallery under Robolectric through three flows: a thumbnail decodes in the
 * background and a tap opens the chooser with the full image; each tap spends one free pick,
 * stored in default shared preferences under "imageseltick"; and with no picks left, a ready
 * rewarded video accepted in a dialog refills them. Each test builds a fresh activity after
 * resetting AppState.
 */
package craft.lock.screen.base.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGalleryActivityTest {

    private WallpaperGalleryActivity gallery;
    private GridView grid;

    @Before
    public void setUp() {
        // Reset before the activity is built, so nothing AppState holds carries over from an
        // earlier test.
        AppState.reset();
        gallery = Robolectric.buildActivity(WallpaperGalleryActivity.class).setup().get();
        grid = gallery.findViewById(R.id.m___o___aa__u___ui_i_ba___ap____x_);
    }

    private ImageView thumbnail(int position) {
        // A new view straight from the adapter with no recycled view; tapping it works only if tap
        // handling sits on that view.
        return (ImageView) grid.getAdapter().getView(position, null, grid);
    }

    private int picksLeft() {
        // 5 is the value before anything is stored, the five free picks the second test spends.
        return PreferenceManager.getDefaultSharedPreferences(gallery).getInt("imageseltick", 5);
    }

    /**
     * Renders the view into a 96×96 bitmap and samples (48,48), matching the size the first test
     * lays the thumbnail out at.
     */
    private static int centrePixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(48, 48);
    }

    @Test
    public void thumbnailsLoadAndATapOpensTheChooserWithTheFullImage() throws InterruptedException {
        assertEquals(2, grid.getAdapter().getCount());
        ImageView thumbnail = thumbnail(1);
        thumbnail.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        thumbnail.layout(0, 0, 96, 96);
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper so the background
        // decode's posted result gets applied.
        for (int i = 0; i < 100 && centrePixel(thumbnail) != Color.rgb(20, 150, 60); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.rgb(20, 150, 60), centrePixel(thumbnail));

        thumbnail.performClick();
        // Pops the recorded intent, so each call sees the next started activity.
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(WallpaperChooserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.wallpaper_2, WallpaperChooserActivity.previewImageRes);
        assertEquals(1, WallpaperChooserActivity.lockWallpaperIndex);
    }

    @Test
    public void fiveFreePicksThenTheChooserStillOpensWhileNoAdIsReady() {
        // Five taps leave 4, 3, 2, 1, then 0 picks.
        for (int left = 4; left >= 0; left--) {
            thumbnail(0).performClick();
            assertEquals(left, picksLeft());
        }
        thumbnail(0).performClick();
        // Six taps, with the last made at zero picks and no ad ready, must give six chooser
        // starts, popped in order.
        for (int i = 0; i < 6; i++) {
            assertEquals(WallpaperChooserActivity.class.getName(),
                    shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aWatchedRewardedVideoGivesFifteenPicks() {
        // commit() writes synchronously, so the next tap already sees zero picks.
        PreferenceManager.getDefaultSharedPreferences(gallery).edit().putInt("imageseltick", 0).commit();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(gallery.getPackageManager()).installPackage(store);
        // Hands the stub a ready ad, so preload reports it and show() calls userRewardVerified.
        AppLovinIncentivizedInterstitial.makeAdReadyForTest(new AppLovinAd() {
        });

        thumbnail(0).performClick();
        // With no picks the tap shows a dialog instead of starting an activity.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 0 picks plus the reward gives 15.
        assertEquals(15, picksLeft());
    }
}
