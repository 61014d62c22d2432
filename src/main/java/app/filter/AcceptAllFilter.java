package app.filter;

public class AcceptAllFilter implements Filter {

    public static final AcceptAllFilter ACCEPT_ALL = new AcceptAllFilter();
    public static final FilterFactory FACTORY = new ACCEPT_FACTORY();

    /**
     * Returns the shared factory.
     *
     * @return the factory handing out {@link #ACCEPT_ALL}
     */
    public static FilterFactory getFactory() {
        return FACTORY;
    }

    @Override
    public boolean accepts(Object key, Filter.Candidate aggregatedStats) {
        return false;
    }

    public static class ACCEPT_FACTORY implements FilterFactory {
        /**
         * Returns the shared filter instance.
         */
        @Override
        public Filter create(com.bumptech.glide.load.DataSource key, boolean reverse) {
            return ACCEPT_ALL;
        }
    }
}
