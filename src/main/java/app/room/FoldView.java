package app.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Open helper that, before the database is first opened, fills a missing database file with a
 * prepackaged copy (an asset named assetName, else the given file), then hands on to the delegate.
 */
public class FoldView implements SupportSQLiteOpenHelper {
    public final Context context;
    public final String assetName;
    public final File file;
    public final int version;
    public final SupportSQLiteOpenHelper delegate;
    public boolean verified;

    public FoldView(Context context, String assetName, File file, int version, SupportSQLiteOpenHelper delegate) {
        this.context = context;
        this.assetName = assetName;
        this.file = file;
        this.version = version;
        this.delegate = delegate;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public synchronized SupportSQLiteDatabase getWritableDatabase() {
        copyIfMissing();
        return delegate.getWritableDatabase();
    }

    @Override
    public synchronized SupportSQLiteDatabase getReadableDatabase() {
        copyIfMissing();
        return delegate.getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        delegate.close();
        verified = false;
    }

    public void copyIfMissing() {
        String name = getDatabaseName();
        if (verified || name == null) {
            return;
        }
        File target = context.getDatabasePath(name);
        if (!target.exists()) {
            target.getParentFile().mkdirs();
            try (InputStream in = assetName != null ? context.getAssets().open(assetName) : new FileInputStream(file);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                target.delete();
                throw new RuntimeException("Unable to copy database file.", e);
            }
        }
        verified = true;
    }
}
