/*
 * Reads the device's OpenGL ES version once through ActivityManager and keeps it along with a
 * derived level.
 */
package app.gl;

import android.app.ActivityManager;
import android.content.Context;

public class GlEsVersion {
    public int level;
    public float glVersion;

    public GlEsVersion() {
        this.glVersion = 0;
    }

    // Maps the device's OpenGL ES version to a capability level
    public int levelFromVersion(float f) {
        // Example: 3.1 and 3.15 give 7, 4.0 gives 9, anything above 4.0 gives 10, and 2.0 gives 3.
        return f > 4.0f ? 10 : f >= 4.0f ? 9 : f >= 3.2f ? 8 : f >= 3.1f ? 7 : f >= 3.0f ? 6 : 3;
    }

    public void loadGlVersion(Context context) {
        // A nonzero glVersion marks it loaded. A null context leaves it unloaded, and a missing or
        // unparseable version falls back to 2.0, level 3.
        if (glVersion != 0) {
            return;
        }
        if (context == null) {
            return;
        }
        float f = 2.0f;
        try {
            String glEsVersion = ((ActivityManager) context.getSystemService("activity")).getDeviceConfigurationInfo().getGlEsVersion();
            if (glEsVersion != null) {
                f = Float.parseFloat(glEsVersion);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        glVersion = f;
        level = levelFromVersion(f);
    }
}
