/*
 * Feeds a grid of wallpaper thumbnails and limits selection with a count of free picks kept in
 * default preferences under "imageseltick". Each tap spends one pick and opens
 * WallpaperChooserActivity with the chosen image. When the picks run out, a dialog offers a
 * rewarded video. The adapter is itself the reward listener, so a verified reward resets the
 * count.
 */
package craft.lock.screen.base.app.lockscreen;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.koushikdutta.ion.Ion;

import java.util.List;
import java.util.Map;

public class RewardedBackgroundAdapter extends BaseAdapter implements AppLovinAdRewardListener {

    private Context context;
    /**
     * These are parallel lists: position i of thumbnailIds is drawn in the grid, and the same
     * position of fullImageIds goes to the preview.
     */
    private List<Integer> thumbnailIds;
    private List<Integer> fullImageIds;
    private AppLovinIncentivizedInterstitial myIncent;

    public RewardedBackgroundAdapter(Context context, List<Integer>thumbnailIds, List<Integer>fullImageIds,
                          AppLovinIncentivizedInterstitial incent){
        this.context = context;
        this.thumbnailIds = thumbnailIds;
        this.fullImageIds = fullImageIds;
        this.myIncent = incent;
    }
    @Override
    public int getCount() {
        return thumbnailIds.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * Does nothing unless an ad is loaded. Passing this adapter as the reward listener sends a
     * verified reward to userRewardVerified.
     */
    public void playRewarded(View view) {
        if(myIncent.isAdReadyToDisplay()) {

            myIncent.show(context, this, null, new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                }

                // Loading another ad once this one closes lets the next out-of-picks tap find
                // isAdReadyToDisplay true again.
                @Override
                public void adHidden(AppLovinAd ad) {
                    // preload next ad
                    myIncent.preload(null);
                }

            });
        }
    }


    /**
     * Handles the watch-video dialog: Yes plays the ad only when the context is an
     * AppCompatActivity, and No just closes it.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    if(context instanceof AppCompatActivity){
                        playRewarded(null);
                    }

                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

    /**
     * Asks PackageManager for the package's info and treats NameNotFoundException as not
     * installed.
     */
    public boolean isPackageExisting(String targetPackage){
        PackageManager pm=context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = view;
        // A new cell is inflated only when no recycled view is passed in; a recycled cell is
        // rebound below.
        if (view == null) {
            v = inflater.inflate(R.layout.wallpaper_grid_item, null);
        }

        ImageView lockImages = v.findViewById(R.id.wallpaper_image);


        Resources res = viewGroup.getContext().getResources();
        // The padding is one thirty-sixth of the cached screen width, so 1080 / 36 = 30 px per
        // side. It is 0 if ScreenSize was never loaded.
        int padding = ScreenSize.screenWidth/36;
        lockImages.setPadding(padding,padding,padding,padding);

        // Builds an android.resource URI from the thumbnail's package, type and entry names, so
        // Ion can load the resource from a URI string.
        Uri imageUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(res.getResourcePackageName(thumbnailIds.get(i)))
                .appendPath(res.getResourceTypeName(thumbnailIds.get(i)))
                .appendPath(res.getResourceEntryName(thumbnailIds.get(i)))
                .build();
        Ion.with(viewGroup.getContext())
                .load(imageUri.toString()).intoImageView(lockImages);
        lockImages.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                        context);
                // remaining free selections before a rewarded video is offered
                int freePicksLeft = sp.getInt("imageseltick", 5);
                // The test runs before the decrement. With the default 5, the first tap checks 5 >
                // 0 and saves 4. After five taps the stored value is 0, so the next tap enters
                // this branch and saves nothing.
                if(freePicksLeft-- <=0) {
                    // The offer appears only if an ad is loaded and the package is installed, and
                    // then the tap stops here. Otherwise the tap falls through and opens the
                    // preview anyway.
                    if (myIncent.isAdReadyToDisplay() && isPackageExisting("com.android.vending")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Please watch video ad to unlock more backgrounds. Would you?").setPositiveButton("Yes", dialogClickListener)
                                .setNegativeButton("No", dialogClickListener).show();
                        return;
                    }
                }else{
                    if(freePicksLeft==1){

                    }
                    sp.edit().putInt("imageseltick", freePicksLeft).commit();
                }
                // Both static fields are set before startActivity, so the chooser can read the
                // chosen position and full image when it starts.
                WallpaperChooserActivity.lockWallpaperIndex = i;
                WallpaperChooserActivity.previewImageRes = fullImageIds.get(i);
                view.getContext().startActivity(new Intent(view.getContext(), WallpaperChooserActivity.class));

            }
        });

        return v;
    }

    /**
     * A verified reward replaces whatever count remains with 15 free picks.
     */
    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> map) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                context);
        sp.edit().putInt("imageseltick", 15).commit();
    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> map) {
    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> map) {
    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int responseCode) {
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd ad) {
    }


}
