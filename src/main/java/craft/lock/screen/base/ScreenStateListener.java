package craft.lock.screen.base;

/**
 * Told of the screen's state by the lock-screen service, and of when the lock screen may close.
 */
public interface ScreenStateListener {

    void onScreenOff();

    void onLockRequested();

    void onScreenOn();

    void onUserPresent();
}
