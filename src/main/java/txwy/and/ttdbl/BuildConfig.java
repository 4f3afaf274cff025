package txwy.and.ttdbl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
