/*
 * Screen that shows over the keyguard and registers itself as CallRecorder's static
 * screenStateListener, so screen events close it. When the launch extra "a" is 1 it shows the rate
 * dialog; otherwise it may show an ad and lets one view close it. It finishes at once on screen-on
 * or user-present, and 10 seconds after a lock request.
 */
package craft.lock.screen.base.app.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import craft.lock.screen.base.AdWaterfallManager;
import craft.lock.screen.base.RateDialogHelper;
import craft.lock.screen.base.ScreenStateListener;

public class LockScreenActivity extends Activity implements ScreenStateListener{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._b___x_io___mb____b____oba___i__iab);

        enableShowOnLock();
        // The static field keeps pointing at this activity after it finishes, until another
        // instance replaces it.
        CallRecorder.screenStateListener = this;


        Bundle extra = getIntent().getExtras();

        // A missing extras bundle or a missing "a" key both count as 0 and take the ad branch.
        if(extra!=null&&extra.getInt("a",0)==1){

            RateDialogHelper.showRateDialogWithListener(this,this);

        }else{
            AdWaterfallManager.showAdsWithChance(this,this);

            LockScreenActivity.this.findViewById(R.id._____m___i__ba______a__mb_x___x__).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }


    }

    /**
     * Enables to make application appear over lock screen
     */
    private void enableShowOnLock() {

        // From API 26 the keyguard is asked to dismiss through KeyguardManager; older versions set
        // the window flag instead, and any exception from that is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
        } else{
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onScreenOff() {
    }

    @Override
    public void onLockRequested() {
        // The 10000 ms delay runs on this thread's Handler; an exception thrown by finish at that
        // point is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try{

                    LockScreenActivity.this.finish();

                }catch (Exception e){}

            }
        }, 10000);

    }



    @Override
    public void onScreenOn() {
        finish();
    }

    @Override
    public void onUserPresent() {
        finish();
    }

}
