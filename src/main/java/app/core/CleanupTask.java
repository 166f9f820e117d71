package app.core;

import com.google.common.collect.CustomConcurrentHashMap;

/**
 * Wraps a segment's runCleanup as a Runnable so it can be handed to a thread or executor.
 */
public class CleanupTask implements Runnable {


  final CustomConcurrentHashMap.Segment segment;

  public CleanupTask(CustomConcurrentHashMap.Segment segment) {
    this.segment = segment;
  }

  @Override public void run () {
    segment.runCleanup();
  }
}
