/*
 * Builds and shows a two-button rating dialog on the given activity, and ties the lock request to
 * the dialog's dismissal rather than to either button.
 */
package craft.lock.screen.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateDialogHelper {

    /**
     * Asks the user to rate the app. "Rate" opens the app's store page; either button dismisses
     * the dialog, and dismissing it requests the lock.
     */
    public static void showRateDialogWithListener(final Activity activity, final ScreenStateListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market: scheme with this app's package name targets its store
                        // listing, and the dialog still dismisses afterwards.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal follows Rate, Later and a cancel alike, so the request fires
                        // whichever way the dialog closes.
                        listener.onLockRequested();
                    }
                })
                .show();
    }
}
