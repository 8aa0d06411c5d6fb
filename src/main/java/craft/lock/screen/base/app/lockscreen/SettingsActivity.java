/*
 * Home-screen activity that mirrors the lock-enabled flag, stored as int 1 or 0, in a checkbox. It
 * starts or stops ScreenLockService to match that flag, and it routes three buttons to their
 * screens through one shared click listener.
 */
package craft.lock.screen.base.app.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Home screen: turns the lock screen on or off and opens the passcode, wallpaper and settings
 * screens.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ScreenSize.loadScreenSizeFromActivity(this);

        CheckBox enableLock = findViewById(R.id.enable_lock);
        // Only a stored 1 checks the box; 0 or any other value leaves it unchecked.
        enableLock.setChecked(PrefsHelper.getIntValue(LockScreenConstants.lockEnabledKey, this) == 1);
        // Opening the screen while the flag is on makes sure the service is running, even if it
        // had stopped.
        if (enableLock.isChecked()) ScreenLockService.ensureRunning(this);
        // Attached after setChecked, so restoring the saved state neither rewrites the flag nor
        // starts or stops the service a second time.
        enableLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as 1 or 0, matching what onCreate reads back.
                PrefsHelper.putIntValue(LockScreenConstants.lockEnabledKey, isChecked ? 1 : 0, SettingsActivity.this);
                if (isChecked) {
                    ScreenLockService.ensureRunning(SettingsActivity.this);
                } else {
                    ScreenLockService.shutdown(SettingsActivity.this);
                }
            }
        });

        View.OnClickListener openScreen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the two matched below, here open_settings, falls through to
                // HelpActivity.
                Class<?> screen = HelpActivity.class;
                if (v.getId() == R.id.open_wallpapers) {
                    screen = WallpaperGalleryActivity.class;
                } else if (v.getId() == R.id.set_passcode) {
                    // With no passcode stored, a new one is set; else the old one is asked first.
                    PhoneNumberActivity.pinMode = PasswordStorage.getPassword(SettingsActivity.this).equals("") ? 0 : 1;
                    screen = PhoneNumberActivity.class;
                }
                // For the passcode button the static pinMode was set just above, so
                // PhoneNumberActivity reads the mode this click chose.
                startActivity(new Intent(SettingsActivity.this, screen));
            }
        };
        findViewById(R.id.set_passcode).setOnClickListener(openScreen);
        findViewById(R.id.open_wallpapers).setOnClickListener(openScreen);
        findViewById(R.id.open_settings).setOnClickListener(openScreen);
    }
}
