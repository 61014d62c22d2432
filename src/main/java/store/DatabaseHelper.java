package store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.strings.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String CREATE_TABLE_SQL = StringDecoder.decode("", "");

    public DatabaseHelper(Context context) {
        super(context, StringDecoder.decode("", ""), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode("",
""
));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
