package app.text;

import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.content.res.AppCompatResources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;

public abstract class ArrayAttrs{

    @SuppressLint("PrivateResource")
    @Nullable
    public static ColorStateList getColorStateList(Context context,
                                                   @NonNull TypedArray attributes,
                                                   @StyleableRes int index) {
        // A resource reference is loaded through AppCompatResources first. Inline colors or a null
        // result fall back to the TypedArray.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    public static TextAppearance getTextAppearance(
            @NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                // Only a nonzero resource reference yields a TextAppearance. An absent or inline
                // value returns null.
                return new TextAppearance(context, resourceId);
            }
        }

        return null;
    }

    @SuppressWarnings({"RestrictTo", "ResourceType"})
    public static int getDimensionPixelSizeOrAttr(@NonNull Context context, @NonNull TypedArray attributes, @StyleableRes int attributeWithDimension, int attribute) {
        TypedValue outValue = new TypedValue();
        // A theme attribute reference is resolved one more level through the theme. The attribute
        // parameter is the fallback pixel size in both branches, not an id.
        if (attributes.getValue(attributeWithDimension, outValue) && outValue.type == TypedValue.TYPE_ATTRIBUTE) {
            // If the typed value is an attribute, we have another level of indirection.
            TypedArray attributesFromTheme =
                    context.getTheme().obtainStyledAttributes(new int[]{outValue.data});
            int result = attributesFromTheme.getDimensionPixelSize(0, attribute);
            // Recycled before returning, so the temporary array is never reused after release.
            attributesFromTheme.recycle();
            return result;
        }

        return attributes.getDimensionPixelSize(attributeWithDimension, attribute);
    }

    @Nullable
    public static ColorStateList getColorStateListCompat(
            Context context, @NonNull TintTypedArray attributes, @StyleableRes int index) {
        // Same lookup order as getColorStateList, applied to TintTypedArray.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * Check if there's a value set for the index in the style attributes, and if it returns the index
     * of the defined value. Otherwise returns the default index.
     */
    public static int getIndexIfPresent(
            @NonNull TypedArray attributes, @StyleableRes int index, int defaultIndex) {
        return attributes.hasValue(index) ? index : defaultIndex;
    }

    public static Drawable getDrawable(
            Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
        // Tries AppCompatResources for a resource reference, then falls back to the TypedArray's own
        // drawable.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return attributes.getDrawable(index);
    }

}
