package craft.lock.screen.base;

/**
 * Keys kept out of plain sight. No key ships with this build: the AppLovin key is empty and
 * decode hands its input back as it is.
 */
public class EncodedKeys {

    public static String appLovinSdkKey = "";

    public static String decode(String encoded, String key) {
        return encoded;
    }
}
