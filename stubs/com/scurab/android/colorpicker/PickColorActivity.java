// Stand-in for the colour picker library, which cannot be had here: a plain screen, built in
// code, where the user types a colour as #RRGGBB and confirms it. The colour goes back as the
// int extra EXTRA_COLOR with RESULT_OK.
package com.scurab.android.colorpicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PickColorActivity extends Activity {

    public static final String EXTRA_COLOR = "color";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("#RRGGBB");
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int color = Color.parseColor(input.getText().toString().trim());
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_COLOR, color));
                    finish();
                } catch (IllegalArgumentException e) {
                    input.setError("#RRGGBB");
                }
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }
}
