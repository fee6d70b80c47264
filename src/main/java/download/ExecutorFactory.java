package download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vj.m_2;

final class ExecutorFactory extends m_2<ExecutorService> implements uj.a_2<ExecutorService> {

  public static final ExecutorFactory INSTANCE = new ExecutorFactory();

  ExecutorFactory() {
    super(0);
  }

  @Override
  public final ExecutorService invoke() {
    // Five fixed threads serve the executor stages in prepareDownload; further work waits queued.
    return Executors.newFixedThreadPool(5);
  }
}
