/*
 * Holds one drawable resource id as a compile-time constant.
 */
package app.ids;

public abstract class DrawableIds {

   public static final int placeholderIcon = 2131232054;
}
