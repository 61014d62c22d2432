/*
 * Resolves attributes from a context's theme, following references, and converts the result.
 * resolveTypedValue returns null when the theme cannot resolve the attribute, and the other
 * methods build on it. resolveBoolean falls back unless the value is a boolean, and
 * resolveIntOrThrow returns raw data or throws.
 */
package app.text;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ThemeAttrs{

    public static boolean resolveBoolean(@NonNull Context context,@AttrRes int attribute, boolean fallbackValue) {
        TypedValue tv = resolveTypedValue(context, attribute);
        boolean result = fallbackValue;
        // Example: an attribute that resolves to a dimension is not TYPE_INT_BOOLEAN, so
        // fallbackValue is returned.
        if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
            result = tv.data != 0;
        }
        return result;
    }

    public static int resolveIntOrThrow(
            @NonNull Context context, @AttrRes int attributeRes, @NonNull String errorMessageSuffix) {
        TypedValue tv = resolveTypedValue(context, attributeRes);
        // Returns tv.data whatever the type, so a color gives its ARGB int and a dimension its
        // packed form. The message uses getResourceName, which itself throws NotFoundException for
        // an unknown id.
        if (tv != null) {
            return tv.data;
        }
        throw new IllegalArgumentException(
                String.format(
                        "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        errorMessageSuffix, context.getResources().getResourceName(attributeRes)));
    }

    @Nullable
    public static TypedValue resolveTypedValue(@NonNull Context context, int attribute) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(attribute, tv, true)) {
            return tv;
        }
        return null;
    }

    /**
     * The view's canonical class name goes into the error message; for an anonymous class that
     * name is null and prints as "null".
     */
    public static int resolveViewInt(@NonNull View view,@AttrRes int attribute){
        return resolveIntOrThrow(view.getContext(),attribute,view.getClass().getCanonicalName());
    }
}
