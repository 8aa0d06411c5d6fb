/*
 * Reads and writes the password under the "pass" key through PrefsHelper; each read also refreshes
 * the static cachedPassword copy, which is empty when unset.
 */
package craft.lock.screen.base.app.lockscreen;

import android.content.Context;

public class PasswordStorage {

    public static String cachedPassword;

    public static String getPassword(Context ctx) {
        cachedPassword = PrefsHelper.getStringValue("pass", ctx);
        return cachedPassword;
    }

    public static void savePassword(Context ctx, String value) {
        PrefsHelper.putStringValue("pass", value, ctx);
    }

}
