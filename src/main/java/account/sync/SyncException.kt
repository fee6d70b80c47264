/*
 * Represents sync failures as exceptions; the base type accepts a null message.
 */
package account.sync

open class SyncException(message: String?) : Exception(message)

/**
 * The cloud copy changed since the last sync and the sync was not forced.
 */
class DataVersionConflictException(message: String) : SyncException(message)
