package id;

/**
 * Names the platform the app runs on, as the backend and the ad and analytics services know it.
 * prepare and warmUp ask for it ahead of a request, the result unused.
 */
public interface PlatformProvider {

    String getPlatform();

    default void prepare() {
        getPlatform();
    }

    default void warmUp() {
        getPlatform();
    }
}
