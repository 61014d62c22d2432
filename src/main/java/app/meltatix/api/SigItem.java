/*
 * Declares an item that reports a count and fills a supplied list.
 */
package app.meltatix.api;

import java.util.List;

public interface SigItem {
	int getCount();
	void fill(int oneIfSingle, List bytes);
}
