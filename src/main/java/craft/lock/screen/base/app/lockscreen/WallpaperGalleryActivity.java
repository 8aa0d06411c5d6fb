/*
 * Shows a grid of wallpaper thumbnails through RewardedBackgroundAdapter. The adapter receives two
 * resource-id lists filled by WallpaperResources (thumbnails and full images) and an AppLovin
 * rewarded video that starts preloading before the grid is shown. The static instance is set at
 * the end of onCreate and cleared in onDestroy. The action-bar home button finishes the activity.
 */
package craft.lock.screen.base.app.lockscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.GridView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import craft.lock.screen.base.EncodedKeys;

import java.util.ArrayList;
import java.util.List;

public class WallpaperGalleryActivity extends AppCompatActivity {
    GridView wallpaperGrid;

    /**
     * Non-null only from the end of onCreate until onDestroy.
     */
    public static WallpaperGalleryActivity instance;
    @Override
    public void finish() {
        super.finish();
    }
    void setupToolbar() {

    }
    void setupOptions() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.____b__a____mb_p_o_ba____x_______);
        setupOptions();
        setupToolbar();
        // Integer.parseInt throws NumberFormatException if the string resource is not a decimal
        // integer, which would stop onCreate.
        int maxbackwalls = Integer.parseInt(getString(R.string.mexct));

        wallpaperGrid = findViewById(R.id.m___o___aa__u___ui_i_ba___ap____x_);
        List<Integer> thumbnailIds = new ArrayList<>();
        List<Integer> fullImageIds = new ArrayList<>();
        // Both lists start empty and are filled in place before being handed to the adapter.
        WallpaperResources.fillThumbnailIds(thumbnailIds);
        WallpaperResources.fillFullImageIds(fullImageIds);
        // The SDK key is obtained at runtime from EncodedKeys and passed to
        // AppLovinSdk.getInstance with default settings.
        String APPLOVIN_SECRET = EncodedKeys.decode(EncodedKeys.appLovinSdkKey, "");
        AppLovinSdkSettings settings = new AppLovinSdkSettings();
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance( APPLOVIN_SECRET , settings, WallpaperGalleryActivity.this);
        appLovinSdk.initializeSdk();

        AppLovinIncentivizedInterstitial videoAd = AppLovinIncentivizedInterstitial.create( appLovinSdk );
        // Preloading starts the ad download now so the adapter can show it later. Both callbacks
        // are empty, so load success or failure has no effect here.
        videoAd.preload( new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {

            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {

            }
        } );
        wallpaperGrid.setAdapter(new RewardedBackgroundAdapter(this, thumbnailIds, fullImageIds ,videoAd));
        instance = this;

        setTitle(R.string.wallpapers);
        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow. Finishing returns to whatever activity lies below
            // in the back stack.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
