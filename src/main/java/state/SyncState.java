/*
 * Four plain constants carrying no data of their own.
 */
package state;

/**
 * The state of the account data sync, posted by SyncManager: reset (idle), started, success, failed.
 */
public enum SyncState {
    RESET,
    STARTED,
    SUCCESS,
    FAILED
}
