/*
 * Previews one wallpaper and applies it to the home screen, to the app's lock screen, or to both.
 * Which image is used comes from the static fields previewImageRes and lockWallpaperIndex as they
 * stand when the activity is created; both start at 0. onCreate fills the date text with the
 * current date, styles the date and time text from the "ltc" color preference and menu.ttf, and
 * wires show/hide buttons that toggle the preview overlay. Each apply button calls setWallpaper,
 * setWallpaperLockscreen or both, then finishes. attachBaseContext wraps the context for
 * Calligraphy.
 */
package craft.lock.screen.base.app.lockscreen;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WallpaperChooserActivity extends AppCompatActivity {
    RelativeLayout previewLayout;
    Typeface titleTypeface;
    Typeface menuTypeface;
    /**
     * Static, so the value survives between launches. It is both shown in the preview and passed
     * to WallpaperManager.setResource. A value of 0 leaves the image view empty.
     */
    public static int previewImageRes = 0;
    /**
     * Index handed to WallpaperPrefs.saveWallpaper when applying to the lock screen.
     */
    public static int lockWallpaperIndex = 0;
    Button showPreviewButton;
    Button closeButton;
    Button hideButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setStatusBarColor exists only from Lollipop on. Any failure is ignored so the layout
            // still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.pauomx______i_u_pa_______xa__________b);

        ImageView previewImage  = findViewById(R.id.x__p_b____au__px___ax_ao_);
        showPreviewButton = findViewById(R.id.____ouu___u____a_x_x__i__mb_ia____x_);
        closeButton = findViewById(R.id.m_m__x_aoba____u__o_u________p_a___x_imu_p_a_m_p);
        hideButton = findViewById(R.id.___ab__p___u__p____ba__x___x_ap_);
        previewLayout = findViewById(R.id._ab_bp__b__i____uoaa_____i___a____);
        // The preview overlay stays hidden until the show-preview button is pressed.
        previewLayout.setVisibility(View.GONE);
        previewImage.setImageResource(previewImageRes);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Calendar c = Calendar.getInstance();
        // The LONG date style is locale-dependent, so the text matches the device language.
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        String formattedDate = df.format(c.getTime());
        TextView dateText = findViewById(R.id.______x_upm___x_u_____i__p_p_a_o_i___);
        dateText.setText(formattedDate);
        updatePreviewFonts();
        Button applyWallpaperHomeButton = findViewById(R.id.u_________p_________a_a__u___x__________________);
        applyWallpaperHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setWallpaper runs synchronously on the UI thread. The activity finishes whether
                // or not it succeeds.
                setWallpaper();
                finish();
            }
        });
        Button applyWallpaperLockButton = findViewById(R.id.___b_____o__m_p_au____a_mb__);
        applyWallpaperLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallpaperLockscreen();
                finish();
            }
        });
        Button applyWallpaperBothButton = findViewById(R.id.____xxp_____paa_op_oa_o____x_________p__bo_);
        applyWallpaperBothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home wallpaper is set first, then the lock-screen preferences are written. A
                // failed home wallpaper still saves the lock-screen choice.
                setWallpaper();
                setWallpaperLockscreen();
                finish();
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewLayout.setVisibility(View.GONE);
            }
        });
        showPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Decodes the resource and sets it as the system wallpaper. An IOException is logged and shown
     * as a long toast rather than thrown.
     */
    public void setWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setResource(previewImageRes);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.wallpaperfailed, Toast.LENGTH_LONG).show();
        }



    }
    public void setWallpaperLockscreen() {
        // Writes three preferences in order: the wallpaper index, an empty string under "img", and
        // 1 under "randomBack".
        WallpaperPrefs.saveWallpaper(this, lockWallpaperIndex);
        PrefsHelper.putStringValue("img","",this);
        PrefsHelper.putIntValue("randomBack",1,this);
    }

    private void updatePreviewFonts() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Reads from the default SharedPreferences, and falls back to white when "ltc" has never
        // been stored.
        int textColor = prefs.getInt("ltc", Color.WHITE);
        TextView dateText = findViewById(R.id.______x_upm___x_u_____i__p_p_a_o_i___);
        TextView timeText = findViewById(R.id.i_________u__p_a_______ux_);
        // setTextSize(float) uses sp units, while setMargins takes raw pixels, so margins do not
        // scale with density.
        dateText.setTextSize(31);
        timeText.setTextSize(89);
        RelativeLayout.LayoutParams dt = (RelativeLayout.LayoutParams) dateText.getLayoutParams();
        dt.setMargins(0,20,0,0);
        dateText.setLayoutParams(dt);
        RelativeLayout.LayoutParams tt = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
        tt.setMargins(0,40,0,0);
        timeText.setLayoutParams(tt);
        // The font is loaded from assets on each call, and the same typeface is used for both time
        // and date.
        menuTypeface = Typeface.createFromAsset(getAssets(), "menu.ttf");
        titleTypeface = menuTypeface;
        timeText.setTypeface(menuTypeface);
        dateText.setTypeface(titleTypeface);
        timeText.setTextColor(textColor);

        dateText.setTextColor(textColor);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
