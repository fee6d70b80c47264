/*
 * Zero-argument function whose shared INSTANCE creates a fixed pool of five threads on each call;
 * MediaDownloader's lazy executor field invokes it once per downloader.
 */
package download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class ExecutorFactory extends Lambda<ExecutorService> implements Function0<ExecutorService> {

  public static final ExecutorFactory INSTANCE = new ExecutorFactory();

  ExecutorFactory() {
    super(0);
  }

  @Override
  public final ExecutorService invoke() {
    return Executors.newFixedThreadPool(5);
  }
}
