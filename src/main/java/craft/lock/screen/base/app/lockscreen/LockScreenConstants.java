/*
 * Holds shared static values: a compile-time debug switch, the notification message text, and
 * three string constants used elsewhere.
 */
package craft.lock.screen.base.app.lockscreen;

public class LockScreenConstants {

    public static final boolean debugEnabled = false;

    public static String notificationText = "Notification for Screen Lock app";

    public static String lockEnabledKey = "buabgsdf";
    public static String fieldTokenB = "sw";
    public static String fieldTokenC = "asdgfnjlo";
}
