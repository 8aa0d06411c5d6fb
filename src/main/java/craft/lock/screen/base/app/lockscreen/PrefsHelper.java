/*
 * Wraps one private preferences file, data.prefs, and stores every value as a string, ints
 * included. Getters reopen the file from the given context on each call. Setters reuse the static
 * prefs handle if one already exists and write synchronously with commit.
 */
package craft.lock.screen.base.app.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences prefs;
    public static String prefsFileName = "data.prefs";

    /**
     * A missing key defaults to "0", and any parse failure yields 0, so a stored "abc" reads as 0.
     */
    public static int getIntValue(String key, Context ctx) {
        prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        int result = 0;
        try {
            result = Integer.parseInt(prefs.getString(key, "0"));
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    public static void putIntValue(String key, int value, Context ctx) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, Integer.toString(value));
        editor.commit();
    }

    /**
     * Returns an empty string for a missing key or on any exception.
     */
    public static String getStringValue(String key, Context ctx) {
        prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        String result = "";
        try {
            result = prefs.getString(key, "");
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    public static void putStringValue(String key, String value, Context ctx) {
        if (prefs == null) {
            prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
