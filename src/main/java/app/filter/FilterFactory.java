package app.filter;

public interface FilterFactory {
    /**
     * Returns a filter for the given key.
     */
    Filter create(K3.l_2 key, boolean reverse);
}
