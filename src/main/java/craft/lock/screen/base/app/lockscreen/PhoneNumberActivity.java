/*
 * PIN setup screen that takes each four-character entry from one field and moves through a small
 * state machine in handlePinEntry. The static pinMode, set before launch, chooses the path: 0 asks
 * for a new PIN and its confirmation, and any other value first checks the stored PIN. A matching
 * confirmation saves through PasswordStorage and finishes; a mismatch goes back to the new-PIN
 * step.
 */
package craft.lock.screen.base.app.lockscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PhoneNumberActivity extends AppCompatActivity {

    TextView instructionText;

    EditText pinInput;

    /**
     * Holds the first new-PIN entry until the confirming entry is compared with it.
     */
    String firstPin;

    /**
     * oldPinVerified is used only when pinMode is nonzero; awaitingConfirm is true between the
     * first new-PIN entry and its confirmation.
     */
    boolean oldPinVerified = false;
    boolean awaitingConfirm = false;

    /**
     * Static and read both in onCreate and on every entry, so it must be set before this activity
     * starts and should not change while it is open.
     */
    public static int pinMode;

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout._____b__aa__x_____o___b_o_o_);

        pinInput = findViewById(R.id.__a____iau_a_o______pxxbp____a);
        instructionText = findViewById(R.id.____u___m________a____________);

        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An entry fires at exactly four characters; clearing the field afterwards fires
                // this again with length 0, which is ignored. Typing "1234" calls handlePinEntry
                // once, on the fourth character.
                if(s.toString().length()==4){
                    handlePinEntry(s.toString());
                    pinInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if(pinMode==0){
            instructionText.setText(R.string.enternewpasscode);
        }else{
            instructionText.setText(R.string.enteroldpasscode);
        }

        setTitle(R.string.setpin);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }





    /**
     * With pinMode 0, "1234" is stored and a confirmation is requested; a second "1234" saves it
     * and finishes, while "1243" resets to the new-PIN prompt and shows the mismatch toast.
     */
    void handlePinEntry(String pin) {

        if(pinMode==0){
            if(!awaitingConfirm) {
                firstPin = pin;
                instructionText.setText(R.string.confirmpasscode);
                awaitingConfirm = true;
            }else{
                if(firstPin.equals(pin)){

                    Toast.makeText(this,R.string.passwordset,Toast.LENGTH_LONG).show();

                    PasswordStorage.savePassword(this,firstPin);

                    finish();


                }else{

                    instructionText.setText(R.string.enternewpasscode);

                    Toast.makeText(this,R.string.passwordwrongconf,Toast.LENGTH_LONG).show();

                    awaitingConfirm=false;

                }


            }
        }else{
            // A wrong old PIN changes no state and shows nothing, so the next four characters are
            // checked against the stored password again.
            if(!oldPinVerified){

                if(PasswordStorage.getPassword(this).equals(pin))
                {
                    oldPinVerified = true;

                    instructionText.setText(R.string.enternewpasscode);
                }

            }else{

                if(!awaitingConfirm) {

                    firstPin = pin;
                    instructionText.setText(R.string.confirmpasscode);
                    awaitingConfirm = true;

                }else{
                    if(firstPin.equals(pin)){

                        Toast.makeText(this,R.string.passwordset,Toast.LENGTH_LONG).show();

                        PasswordStorage.savePassword(this,firstPin);

                        finish();


                    }else{

                        // A mismatch resets only awaitingConfirm; oldPinVerified stays true, so
                        // the old PIN is not asked for again.
                        instructionText.setText(R.string.enternewpasscode);

                        Toast.makeText(this,R.string.passwordwrongconf,Toast.LENGTH_LONG).show();

                        awaitingConfirm=false;

                    }

                }
            }
        }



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






}
