package app.strings;

/**
 * The code's hidden strings pass through here. It decodes nothing: each call gives back its first argument.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String l(String text, String key) {
        return text;
    }
}
