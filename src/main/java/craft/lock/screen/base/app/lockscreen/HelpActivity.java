/*
 * Settings screen that shows five on/off preferences as checkboxes, stored through PrefsHelper as
 * 1 when checked and 0 otherwise, and calls onPreferenceChanged after each write. Three tappable
 * rows open a dialog for the unlock text, a color picker for the unlock color, and a dialog for
 * the carrier name. The two text values are saved only when longer than three characters, and the
 * picked color comes back through onActivityResult. onCreate runs the two empty setup hooks, then
 * setupLayout, then shows an ad only when AdWaterfallManager says it is time.
 */
package craft.lock.screen.base.app.lockscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.scurab.android.colorpicker.PickColorActivity;

import craft.lock.screen.base.AdWaterfallManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HelpActivity extends AppCompatActivity {

    /**
     * Each checkbox is paired with one preference key in setupLayout, which both reads its start
     * state and writes every change under that same key.
     */
    public CheckBox firstToggle;
    public CheckBox secondToggle;
    public CheckBox thirdToggle;
    public CheckBox fourthToggle;
    public CheckBox fifthToggle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.___p_______p__u_____iuo_bxu_______xbax__x);
        // Both hooks are empty here and run before setupLayout, so anything they do happens before
        // any view is looked up or any listener is attached.
        onPostSetup();
        onPreSetup();

        setupLayout();
        //layout setup

        if(AdWaterfallManager.isTimeToShowAd(this))
        AdWaterfallManager.showAdsWithChance(this,null);

    }

    void setupLayout() {
        setTitle(R.string.settings);
        // getSupportActionBar is used without a null check, so this screen needs a theme that
        // provides an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        firstToggle = findViewById(R.id.a___x_bo______________________p__p);
        secondToggle = findViewById(R.id._______aiuo__b_______u____a_____);
        thirdToggle = findViewById(R.id.______i_________p___a______x___a_________m);
        fourthToggle = findViewById(R.id._____________m__am_____bu__b);
        fifthToggle = findViewById(R.id._______ua___m______b_p_____xu_b__ix_);

        // Only a stored value of exactly 1 checks a box; 0 or any other number leaves it
        // unchecked.
        firstToggle.setChecked(PrefsHelper.getIntValue("______o_u_____bb________o__o____o", this) == 1 ? true : false);
        secondToggle.setChecked(PrefsHelper.getIntValue("_o______u___i_i____xa___m__p___ix____x__m____a_", this) == 1 ? true : false);
        thirdToggle.setChecked(PrefsHelper.getIntValue("_______up_______bmm___a__bu__m__i", this) == 1 ? true : false);
        fourthToggle.setChecked(PrefsHelper.getIntValue("fourthCheckBox", this) == 1 ? true : false);
        fifthToggle.setChecked(PrefsHelper.getIntValue("_p____ao___bo_a_oa_____a___", this) == 1 ? true : false);


        // Listeners are attached only after the boxes have been set from storage, so restoring the
        // saved state neither writes it back nor calls onPreferenceChanged.
        firstToggle.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value is written before the hook is called, so an override of
                // onPreferenceChanged reads the updated preference; its boolean result is ignored
                // here.
                PrefsHelper.putIntValue("______o_u_____bb________o__o____o", isChecked?1:0, HelpActivity.this);
                onPreferenceChanged();


            }
        });

        secondToggle.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putIntValue("_o______u___i_i____xa___m__p___ix____x__m____a_", isChecked?1:0, HelpActivity.this);
                onPreferenceChanged();

            }
        });

        thirdToggle.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putIntValue("_______up_______bmm___a__bu__m__i", isChecked?1:0, HelpActivity.this);
                onPreferenceChanged();

            }
        });

        fourthToggle.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putIntValue("fourthCheckBox", isChecked?1:0, HelpActivity.this);
                onPreferenceChanged();

            }
        });

        fifthToggle.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putIntValue("_p____ao___bo_a_oa_____a___", isChecked?1:0, HelpActivity.this);
                onPreferenceChanged();

            }
        });


        RelativeLayout editSlideText = findViewById(R.id.____x____a___a_o____ox____bm_a__b_b_m__px_);
        editSlideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showUnlockTextDialog();

            }
        });

        RelativeLayout changeUnlockColor = findViewById(R.id._x______ip_a__________opp_);
        changeUnlockColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HelpActivity.this, PickColorActivity.class);
                // Request code 144 has to match the check in onActivityResult, or the picked color
                // is never saved.
                startActivityForResult(i, 144);
            }
        });

        RelativeLayout carrier = findViewById(R.id.___ib__o___u_a__________aix__p________b_);
        carrier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCarrierDialog();

            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Prefills the field from "unlocktxt" and saves it back only on OK with more than three
     * characters; for example "Open" (4) is stored, while "Go" (2) shows the length toast and
     * nothing is written.
     */
    void showUnlockTextDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.actioneditslide);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        String defText = PrefsHelper.getStringValue("unlocktxt", this);
        // An empty stored value means none has been saved yet, so the localized default text is
        // offered instead.
        if (defText.equals("")) defText = getString(R.string.unlockstringdefault);

        input.setText(defText);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String text = input.getText().toString();
                // More than three characters means at least four, so a three-letter entry is
                // rejected as well.
                if (text.length() > 3) {
                    PrefsHelper.putStringValue("unlocktxt", text, HelpActivity.this);
                    dialog.dismiss();
                } else {
                    Toast.makeText(HelpActivity.this, R.string.textlength3, Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * Same flow as showUnlockTextDialog, but for the "carrier" key with the literal "Carrier" as
     * the fallback shown when nothing is stored.
     */
    void showCarrierDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.editcarriername);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        String defText = PrefsHelper.getStringValue("carrier", this);
        if (defText.equals("")) defText = "Carrier";

        input.setText(defText);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String text = input.getText().toString();
                if (text.length() > 3) {
                    PrefsHelper.putStringValue("carrier", text, HelpActivity.this);
                    dialog.dismiss();
                } else {
                    Toast.makeText(HelpActivity.this, R.string.textlength3, Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * Only a successful result for request code 144 is stored; a missing color extra falls back to
     * white. The value is written straight to the default shared preferences under "ltc" with
     * commit, so the write finishes before this method returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 144 && resultCode == RESULT_OK) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("ltc", data.getIntExtra(PickColorActivity.EXTRA_COLOR, Color.WHITE)).commit();
        }

    }

    /**
     * Empty hook; package-private, so only a subclass in this package can give it a body.
     */
    void onPreSetup() {

    }

    void onPostSetup() {

    }


    /**
     * Always returns false and every caller in this class ignores the result.
     */
    public boolean onPreferenceChanged() {
        return false;
    }

    /**
     * Wraps the base context so Calligraphy can apply its fonts to views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
