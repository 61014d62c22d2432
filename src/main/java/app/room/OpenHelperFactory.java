package app.room;

import app.db.OpenHelper;

import java.io.File;

public class OpenHelperFactory implements OpenHelper.Factory {

    public final OpenHelper.Factory delegate;

    public final String name;
    public final File file;

    public OpenHelperFactory(String name, File file, OpenHelper.Factory delegate) {
        this.name = name;
        this.file = file;
        this.delegate = delegate;
    }

    @Override
    public OpenHelper create(OpenHelper.Config configuration) {
        // Every create() also builds a helper from the delegate with the same configuration, and
        // passes it to FoldView with name, file and the callback's version.
        return new FoldView(configuration.context, name, file, configuration.callback.version, delegate.create(configuration));
    }
}
