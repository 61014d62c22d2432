/*
 * Receives the two size values passed to onSizeReady once a size is ready.
 */
package app.image;

public interface SizeReadyCallback
{
	public void onSizeReady(int x, int y);
}
