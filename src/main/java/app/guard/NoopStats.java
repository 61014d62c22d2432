/*
 * Provides static statistics hooks whose bodies do nothing. getCounter always returns -1, whatever
 * setCounter was given.
 */
package app.guard;

public abstract class NoopStats
{
  public static void recordMessage(String msg)
  {
  }

  public static void recordEvent(String type, Object p0, Object p1)
  {
  }

  public static void recordEventWithParams(String type, Object p0, Object p1, Object params)
  {
  }

  public static void flush()
  {
  }

  public static void setCounter(String name, int count)
  {
  }

  public static int getCounter(String name)
  {
    return -1;
  }
}
