/*
 * Names three int constants with distinct values, inlined at compile time.
 */
package app.resources2;

public abstract class StringIds {
  public static final int string1 = 2131820983;

  public static final int string2 = 2131820984;

  public static final int string3 = 2131820971;
}
