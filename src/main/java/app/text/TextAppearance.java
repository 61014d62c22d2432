/*
 * Reads a TextAppearance style once into final fields and turns it into a Typeface and size on a
 * TextPaint. The typeface comes from the font resource (fontResId) when it loads, otherwise from
 * ensureTypeface, which tries the family name and then the typeface index. ThemeFlags.isEnabled
 * chooses the path. When it is true, loadTypeface loads the font on the calling thread. When it is
 * false, the fallback is applied at once and fetchFontAsync delivers the real font later through a
 * FontCallback. typeface and fontLoaded are shared mutable state, and once fontLoaded is set no
 * further load is attempted, even after a failure.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.R;

/** Class for parsing the attributes of a TextAppearance style. */
public class TextAppearance {

    public final float textSize;
    public final int textStyle;
    public final int fontFamilyIndex;
    public final String fontFamilyName;
    public final int fontResId;

    public Typeface typeface;
    public boolean fontLoaded = false;

    public final ColorStateList textColor;
    public final ColorStateList highlightColor;
    public final ColorStateList shadowColor;
    public final ColorStateList linkColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public final boolean textAllCaps;


    /**
     * Every attribute is read before recycle, since the TypedArray cannot be used after it. The
     * typeface index defaults to 1, which ensureTypeface maps to sans-serif when no family name
     * resolves.
     */
    public TextAppearance(Context context, @StyleRes int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0f);
        textColor = ArrayAttrs.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        linkColor = ArrayAttrs.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
        highlightColor = ArrayAttrs.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
        textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        fontFamilyIndex = a.getInt(R.styleable.TextAppearance_android_typeface, 1);

        // The app's fontFamily attribute wins when present; otherwise android:fontFamily is used.
        // The same index yields both a resource id (0 for a plain string family) and a name.
        @StyleableRes int fontFamilyId = ArrayAttrs.getIndexIfPresent(a, R.styleable.TextAppearance_fontFamily, R.styleable.TextAppearance_android_fontFamily);
        fontResId = a.getResourceId(fontFamilyId, 0);
        fontFamilyName = a.getString(fontFamilyId);

        textAllCaps = a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        shadowColor = ArrayAttrs.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        a.recycle();
    }

    /**
     * Results are memoized by fontLoaded. A restricted context skips the font resource.
     * NotFoundException and UnsupportedOperationException are swallowed and other exceptions
     * logged. In every case ensureTypeface fills in the fallback and fontLoaded is set, so a
     * failed load is not retried.
     */
    @Nullable
    public Typeface loadTypeface(Context context) {
        if (fontLoaded) {
            return typeface;
        }

        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context, fontResId);
                if (typeface != null) {
                    // Reapplies textStyle to the loaded font, for example bold on a regular font
                    // resource.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (Resources.NotFoundException | UnsupportedOperationException e) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }
        ensureTypeface();
        fontLoaded = true;
        return typeface;
    }

    /**
     * Sets the typeface and size first, then colors for the paint's current drawableState. Text is
     * black when there is no textColor, and the shadow color is transparent when there is no
     * shadowColor.
     */
    public void updateDrawState(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontCallback fontCallback) {
        updateMeasureState(context, textPaint, fontCallback);
        textPaint.setColor(
                textColor != null
                        ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);

        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        ColorStateList shadowColor = this.shadowColor;
        textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }

    public void updateMeasureState(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull FontCallback fontCallback) {
        // The synchronous branch may block while the font loads. The other branch gives the paint
        // the fallback now and the real font when the callback fires.
        if (ThemeFlags.isEnabled()) {
            applyToPaint(textPaint, loadTypeface(context));
        } else {
            applyFontCallback(context, textPaint, fontCallback);
        }
    }

    public void applyFontCallback(
            Context context, TextPaint textPaint, @NonNull FontCallback fontCallback) {
        // The fallback is set first so text can be measured at once. On retrieval the wrapper
        // applies the font to the same textPaint before forwarding. On failure it only forwards,
        // leaving the fallback on the paint.
        applyToPaint(textPaint, getTypefaceLazy());
        fetchFontAsync(
                context,
                new FontCallback() {
                    @Override
                    public void onFontRetrieved(@NonNull Typeface typeface, boolean fontLoadedSynchronously) {
                        applyToPaint(textPaint, typeface);
                        fontCallback.onFontRetrieved(typeface, fontLoadedSynchronously);
                    }

                    @Override
                    public void onFontRetrievalFailed(int reason) {
                        fontCallback.onFontRetrievalFailed(reason);
                    }
                });
    }


    public Typeface getTypefaceLazy() {
        ensureTypeface();
        return typeface;
    }

    public void applyToPaint(TextPaint textPaint, @NonNull Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Only style bits the typeface lacks are simulated. Example: textStyle 3 (bold and italic)
        // on a bold typeface (style 1) gives fakeStyle 2, so there is no fake bold and a skew of
        // -0.25.
        int fakeStyle = textStyle & ~typeface.getStyle();
        textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
    }

    /**
     * The typeface is ensured first so an immediate callback has the fallback to report. With no
     * font resource, or once loaded (always after loadTypeface), the callback fires at once with
     * synchronous set to true. Otherwise ResourcesCompat loads asynchronously; on success the
     * styled font is stored and false is reported. Every failure sets fontLoaded, so later calls
     * report the fallback instead of retrying. Not found reports reason 1 and other exceptions
     * reason -3.
     */
    public void fetchFontAsync(Context context, FontCallback fontCallback) {
        if (ThemeFlags.isEnabled()) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }

        if (fontResId == 0) {
            fontLoaded = true;
        }

        if (fontLoaded) {
            fontCallback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            ResourcesCompat.getFont(
                    context,
                    fontResId,
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrieved(@NonNull Typeface typeface) {
                            TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                            fontLoaded = true;
                            fontCallback.onFontRetrieved(TextAppearance.this.typeface, false);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            fontLoaded = true;
                            fontCallback.onFontRetrievalFailed(reason);
                        }
                    },
                    null);
        } catch (Resources.NotFoundException e) {
            fontLoaded = true;
            fontCallback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontLoaded = true;
            fontCallback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Does nothing when a typeface is already set. A family name is tried first with textStyle; if
     * that yields null, the index picks a built-in family, which then gets textStyle. Example: no
     * name, index 2 and textStyle 1 give bold serif.
     */
    public final void ensureTypeface() {
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }

        if (typeface == null) {
            switch (fontFamilyIndex) {
                case 1: // Typeface.SANS
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2: // Typeface.SERIF
                    typeface = Typeface.SERIF;
                    break;
                case 3: // Typeface.MONOSPACE
                    typeface = Typeface.MONOSPACE;
                    break;
                case 0: // Typeface.DEFAULT
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

}
