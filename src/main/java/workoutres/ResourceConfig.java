/*
 * Holds process-wide static settings that start as empty text until the app's start-up calls the
 * setters. Only the resource host and the remote folder have getters here, so any code reading
 * them before set-up gets empty text.
 */
package workoutres;

/**
 * Where the workout resources come from: the resource and voice hosts and the local and remote
 * folders of the workout files. Set at the app's start.
 */
public final class ResourceConfig {

    /**
     * All four start empty, not null, so string joins made before set-up never throw but produce
     * paths with no host or folder.
     */
    private static String domainName = "";
    private static String ttsDomainName = "";
    private static String localRawFolder = "";
    private static String remoteRawFolder = "";

    private ResourceConfig() {
    }

    public static String getDomainName() {
        return domainName;
    }

    public static String getRemoteRawFolder() {
        return remoteRawFolder;
    }

    public static void setDomainName(String name) {
        domainName = name;
    }

    public static void setTtsDomainName(String name) {
        ttsDomainName = name;
    }

    public static void setLocalRawFolder(String folder) {
        localRawFolder = folder;
    }

    public static void setRemoteRawFolder(String folder) {
        remoteRawFolder = folder;
    }
}
