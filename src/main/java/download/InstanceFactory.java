/*
 * Zero-argument function whose shared INSTANCE constructs a MediaDownloader; the companion's lazy
 * instance field invokes it once to create the shared singleton.
 */
package download;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class InstanceFactory extends Lambda<MediaDownloader> implements Function0<MediaDownloader> {

  public static final InstanceFactory INSTANCE = new InstanceFactory();

  InstanceFactory() {
    super(0);
  }

  @Override
  public final MediaDownloader invoke() {
    return new MediaDownloader(null);
  }
}
