package download;

import vj.m_2;

final class InstanceFactory extends m_2<MediaDownloader> implements uj.a_2<MediaDownloader> {

  public static final InstanceFactory INSTANCE = new InstanceFactory();

  InstanceFactory() {
    super(0);
  }

  @Override
  public final MediaDownloader invoke() {
    // Builds the one MediaDownloader reached through Companion.getInstance; the marker is ignored.
    return new MediaDownloader(null);
  }
}
