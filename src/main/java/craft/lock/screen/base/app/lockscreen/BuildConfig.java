package craft.lock.screen.base.app.lockscreen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "craft.sasuke.uchicha.locker.screen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cp43sasukeuchiha";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.3";
}
