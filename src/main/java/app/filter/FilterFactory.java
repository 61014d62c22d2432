package app.filter;

public interface FilterFactory {
    /**
     * Returns a filter for the given key.
     */
    Filter create(com.bumptech.glide.load.DataSource key, boolean reverse);
}
