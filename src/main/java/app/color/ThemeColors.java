/*
 * Static helpers that resolve theme attributes through ThemeAttrs and blend ARGB colors with
 * ColorUtils.
 */
package app.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import app.text.ThemeAttrs;

public abstract class ThemeColors {
   public static int resolveColorByName(Context context, int i, String str) {
      return ThemeAttrs.resolveIntOrThrow(context, i, str);
   }

   /**
    * Scales i2's own alpha by f and composites the result over i; for an alpha of 200 and f of
    * 0.5, the overlay alpha becomes 100.
    */
   public static int applyAlpha(int i, int i2, float f) {
      int roundedAlpha = ColorUtils.setAlphaComponent(i2, Math.round(f * Color.alpha(i2)));
      return ColorUtils.compositeColors(roundedAlpha, i);
   }

   public static int getViewThemeColor(View view, int i) {
      return ThemeAttrs.resolveViewInt(view, i);
   }

   /**
    * Resolves both attributes from the view's theme, then blends the second over the first at
    * fraction f.
    */
   public static int blendViewColors(View view, int i, int i2, float f) {
      int background = getViewThemeColor(view, i);
      int foreground = getViewThemeColor(view, i2);
      return applyAlpha(background, foreground, f);
   }

   public static int getAttrOrDefault(Context context, int i, int i2) {
      TypedValue resolveTypedValue = ThemeAttrs.resolveTypedValue(context, i);
      // Falls back to i2 only when no TypedValue resolves; a resolved value's raw data is returned
      // whatever its type.
      return resolveTypedValue != null ? resolveTypedValue.data : i2;
   }

   public static int layerColors(int i, int i2) {
      // Draws i2 over i.
      return ColorUtils.compositeColors(i2, i);
   }

   public static int getViewAttrOrDefault(View view, int i, int i2) {
      return getAttrOrDefault(view.getContext(), i, i2);
   }
}
