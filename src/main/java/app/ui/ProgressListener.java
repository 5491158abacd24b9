/*
 * Callback carrying one integer progress value; StatusBarActivity turns it into bar alpha.
 */
package app.ui;

public interface ProgressListener {
	void onProgress(int value);
}
