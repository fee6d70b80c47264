/*
 * Gives fixed answers about this build's media: Lottie only, neither live action nor 3D, and not
 * the mimages/wimages layout. Each method returns a constant, so branches for the other kinds
 * never run here.
 */
package config;

/**
 * The kind of exercise media this build uses. This app plays Lottie animations (man/woman folders
 * in the downloaded data); the live-action and 3D kinds are other builds.
 */
public final class VariantHelper {

    private VariantHelper() {
    }

    public static boolean isLiveAction() {
        return false;
    }

    public static boolean is3d() {
        return false;
    }

    public static boolean isLottie() {
        return true;
    }

    /** The mimages/wimages layout of older data; Lottie data uses man/woman folders. */
    public static boolean hasNewDataLayout() {
        return false;
    }
}
