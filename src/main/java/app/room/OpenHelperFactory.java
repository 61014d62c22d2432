/*
 * A SupportSQLiteOpenHelper.Factory that wraps another one. create builds the delegate's helper,
 * then wraps it in a FoldView along with the stored name and file and the schema version from the
 * configuration's callback.
 */
package app.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public class OpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    public final SupportSQLiteOpenHelper.Factory delegate;

    public final String name;
    public final File file;

    public OpenHelperFactory(String name, File file, SupportSQLiteOpenHelper.Factory delegate) {
        this.name = name;
        this.file = file;
        this.delegate = delegate;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FoldView(configuration.context, name, file, configuration.callback.version, delegate.create(configuration));
    }
}
