/*
 * Zero-argument function whose shared INSTANCE builds a fresh ub.g_2 on each call; MediaDownloader
 * uses it to create its task manager lazily.
 */
package download;

import ub.g_2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class DownloaderFactory extends Lambda<g_2> implements Function0<g_2> {

  public static final DownloaderFactory INSTANCE = new DownloaderFactory();

  DownloaderFactory() {
    super(0);
  }

  @Override
  public final g_2 invoke() {
    return new g_2();
  }
}
