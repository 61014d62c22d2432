package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本拼接: collects texts in order and joins them, separated by commas.
 */
public class StringListBuilder {
    private final List<String> items = new ArrayList<>();

    public StringListBuilder add(String text) {
        items.add(text);
        return this;
    }

    @Override
    public String toString() {
        return String.join(", ", items);
    }
}
