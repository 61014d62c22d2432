package app.text;

/**
 * Collects pieces of text in the order they are appended; toString() gives them joined.
 */
public class TextAccumulator {

    private final StringBuilder text = new StringBuilder();

    public TextAccumulator append(Object part) {
        text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
