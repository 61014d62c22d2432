/*
 * Callback pair per named channel: deliver a DateUtil value, or cancel.
 */
package callback;

import util.DateUtil;

public interface ChannelListener
{
	void deliver(String name, DateUtil value);


	void cancel(String name);
}
