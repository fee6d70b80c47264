package download;

import ub.g_2;

import vj.m_2;

final class DownloaderFactory extends m_2<g_2> implements uj.a_2<g_2> {

  public static final DownloaderFactory INSTANCE = new DownloaderFactory();

  DownloaderFactory() {
    super(0);
  }

  @Override
  public final g_2 invoke() {
    // Supplies the object getTaskManager returns, which receives every download task and listener.
    return new g_2();
  }
}
