/*
 * NotificationSettings posts this call on the main thread, also for prompts that were skipped.
 */
package adresult;

/**
 * Told when a spoken prompt has finished, with the prompt's text.
 */
public interface AdResultCallback {
    void onResult(String text);
}
