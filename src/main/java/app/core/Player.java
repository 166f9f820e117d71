/*
 * A playback contract with one listener slot, set by setListener. The data source is a url string,
 * and a notifyEnabled flag is passed along with it.
 */
package app.core;

public interface Player {
	void setListener(Listener listener);

	void setDataSource(String url, boolean notifyEnabled);

	void play();

	void pause();

	void stop();

	void release();

	/**
	 * Reports completion, playback progress and buffering as percentages, and errors.
	 */
	public interface Listener {
		void onCompleted();

		void onProgress(int progressPercent);

		void onBufferingUpdate(int percent);

		void onError(Exception cause);
	}
}
