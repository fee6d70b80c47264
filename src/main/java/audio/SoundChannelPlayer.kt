/*
 * Plays sound clips one at a time through a single SoundPool. play() hands each SoundConfig to an
 * unbuffered queue, and one consumer coroutine on the main thread takes items from it in turn. For
 * each item the consumer loads the clip and waits for the load callback, reads the clip's length,
 * starts playback and waits that long. It then passes the config to an unload channel and notifies
 * the item's listener. stop() halts the current stream, cancels the consumer and its scope, and
 * unloads every clip still waiting in the unload channel.
 */
package audio

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.SoundPool
import app.audio.AudioLogger
import app.audio.AudioPrefs
import app.settings.AudioSettings
import app.tts.SoundConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 只负责加载、播放、释放音频
 */
object SoundChannelPlayer {
    @SuppressLint("CheckResult")
    @JvmStatic
    fun play(config: SoundConfig) {
        // Recreates the pool or either channel if it is null, so sendToPlay never works with a
        // missing resource.
        ensureInitialized()
        if (config.isClear) {
            // Because stop cancels loadScope and nulls consumerJob, the sendToPlay call below
            // builds a fresh scope and consumer.
            stop()//发音频暂停标记，会立即停止播放
        }
        sendToPlay(config)
    }

    @Volatile
    private var soundPool: SoundPool? = createSoundPool()
    /**
     * With no buffer, each send suspends until the consumer receives the item, so items wait in
     * their own sender coroutines rather than in a buffer.
     */
    @Volatile
    private var playQueue: Channel<SoundConfig>? = Channel()
    /**
     * Holds configs that have finished playing until stop unloads them; it can take 100 before a
     * send suspends.
     */
    @Volatile
    private var unloadChannel: Channel<SoundConfig>? = Channel(100)

    private fun ensureInitialized() {
        if (soundPool == null) {
            soundPool = createSoundPool()
        }
        if (playQueue == null) {
            playQueue = Channel()
        }
        if (unloadChannel == null) {
            unloadChannel = Channel()
        }
    }

    /**
     * Creates the scopes and the single consumer on demand, then sends the item from its own
     * coroutine so play() returns at once.
     */
    private fun sendToPlay(soundItem: SoundConfig) {
        if (loadScope == null) {
            loadScope = CoroutineScope(Dispatchers.Main)
        }
        if (unloadScope == null) {
            unloadScope = CoroutineScope(Dispatchers.Main)
        }
        if (consumerJob == null) {
            consumerJob = startConsumerJob()
        }
        loadScope?.launch {
            AudioLogger.logDebug("sendToPlay.." + soundItem)
            playQueue?.send(soundItem)
        }
    }

    @Volatile
    private var currentStreamId = -1
    private var consumerJob: Job? = null
    private var loadScope: CoroutineScope? = null
    private var unloadScope: CoroutineScope? = null
    private fun startConsumerJob(): Job? {
        return loadScope?.launch {
            while (playQueue != null && !playQueue!!.isClosedForReceive) {
                val soundConfig = loadSuspend(playQueue!!.receive())
                // A failed load sets soundId to -1, so that item is skipped without playing or
                // calling its listener.
                if (soundConfig.soundId > 0) {
                    val duration = readDuration(soundConfig)
                    soundConfig.setDuration(duration.toInt())
                    val volume = AudioSettings.getVolume()
                    // A null pool yields 0 here; currentStreamId keeps the live stream so stop can
                    // halt it.
                    currentStreamId = soundPool?.play(
                        soundConfig.soundId,
                        volume,
                        volume,
                        1,
                        0,
                        AudioPrefs.getPlayRate()
                    ) ?: 0
                    AudioLogger.logDebug("playing... ${soundConfig.soundId},duration=${duration},originalName ${soundConfig.originalName}")
                    // 等待本段音频播放完毕
                    delay(duration)
                    currentStreamId = -1

                    // Sending from a child coroutine keeps a full unload channel from blocking the
                    // next clip.
                    launch {
                        unloadChannel?.send(soundConfig)
                    }
                    soundConfig.finishedListener?.onMessage(soundConfig.originalName)
                    AudioLogger.logDebug("played finish ${soundConfig.soundId} originalName ${soundConfig.originalName}")
                }
            }
        }
    }

    /**
     * Returns the metadata length in milliseconds, for example "1500" becomes 1500. It falls back
     * to soundItem.delay when the key is missing and returns 0 on any error, so the consumer does
     * not wait.
     */
    private fun readDuration(soundItem: SoundConfig): Long {
        val retriever = MediaMetadataRetriever()
        var result = 0L
        try {
            retriever.setDataSource(soundItem.file.absolutePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            result = duration?.toLong() ?: soundItem.delay.toLong()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return result
    }


    private fun createSoundPool(): SoundPool {
        val builder = SoundPool.Builder()//是一种专为短音频设计的音频播放技术，可以同时播放多个音频
        // One stream means only one clip sounds at a time.
        builder.setMaxStreams(1)//设置同时播放的最大音频流数量
        val builder2 = AudioAttributes.Builder()
        builder2.setUsage(AudioAttributes.USAGE_MEDIA)//建议使用该属性，以遵循正确的音量控制。以下是负责渲染媒体的内容类型。
        builder2.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)//音频包含音乐，电影，轻拍对象，一首完整的歌曲，或一个完整的章节录音书，广播节目，广告歌曲或短音频片段。
        val build = builder2.build()
        builder.setAudioAttributes(build)
        return builder.build()
    }

    // soundPool.load() 是异步加载的，只有在 OnLoadCompleteListener 回调中才能拿到可播放的 soundId，
    // 因此挂起等待回调后再返回
    private suspend fun loadSuspend(soundItem: SoundConfig): SoundConfig {
        // The listener is replaced for each load; the single consumer loads one clip at a time, so
        // each callback belongs to the current item. The isActive check skips resume after
        // cancellation.
        return suspendCancellableCoroutine { cont ->
            soundPool?.setOnLoadCompleteListener { _, soundId, status ->
                soundItem.soundId = if (status != 0) -1 else soundId
                if (cont.isActive) {
                    AudioLogger.logDebug("load completed $soundItem")
                    cont.resume(soundItem)
                }
            }

            val loadId = soundPool?.load(soundItem.file.path, 1)
            AudioLogger.logDebug("loading...." + soundItem + "},loadID=" + loadId)
        }
    }

    fun stop() {
        AudioLogger.logDebug("stop play----------------------$currentStreamId unloadChannel=" + unloadChannel?.isEmpty)
        if (currentStreamId > -1) {
            soundPool?.stop(currentStreamId)
            currentStreamId = -1
        }
        consumerJob?.cancel()
        consumerJob = null//不置为null,下次无法消费
        loadScope?.cancel()
        loadScope = null
        // unloadScope is never cancelled, so this drain still runs on the main thread after the
        // consumer is gone, and stops once the channel is empty.
        if (unloadChannel != null && !unloadChannel!!.isEmpty) {
            unloadScope?.launch {
                while (unloadChannel != null && !unloadChannel!!.isEmpty) {
                    val soundItem = unloadChannel!!.receive()
                    if (soundItem.soundId > 0) {
                        val unloadSuccess = soundPool?.unload(soundItem.soundId)
                        AudioLogger.logDebug(
                            "id=" + soundItem.soundId
                                    + ",originaName=" + soundItem.originalName
                                    + ",unloadSuccess=" + unloadSuccess
                        )
                    }
                }
            }
        }
    }
}
