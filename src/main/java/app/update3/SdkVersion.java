package app.update3;

/**
 * Holds the version number this SDK reports in logs and sends to the updater.
 */
public final class SdkVersion {
    /**
     * the sdk version
     */
    public static final Integer sdkVersion = 160018303;
}
