/*
 * Holds a single named int constant, read statically and inlined wherever it is used.
 */
package app.resources2;

public abstract class ArrayIds {
  public static final int array1 = 2130968576;
}
