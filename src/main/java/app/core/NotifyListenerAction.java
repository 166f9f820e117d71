package app.core;

/**
 * When run, emits the record's data to the listener.
 */
class NotifyListenerAction implements Action {

  final DownloadRecord record;
  final Observable listener;

  NotifyListenerAction(DownloadRecord record, Observable listener) {
    this.record = record;
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.emit(record.data);
  }
}
