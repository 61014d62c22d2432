/*
 * Static switch: true makes TextAppearance load fonts synchronously; default false.
 */
package app.text;

public abstract class ThemeFlags{

    public static boolean enabled=false;

    public static boolean isEnabled(){
        return enabled;
    }

}
