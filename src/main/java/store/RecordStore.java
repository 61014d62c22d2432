package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.strings.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordStore {

    public final String table = StringDecoder.decode("", "");
    public DatabaseHelper helper;
    public SQLiteDatabase database;

    public RecordStore(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    public int delete2(String name) {
        int rtn = -1;
        try {
            database = getWritableDb();
            rtn = database.delete(table, StringDecoder.decode("", ""), new String[]{name});
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e(table, StringDecoder.decode("", ""));
        }
        return rtn;
    }


    public final synchronized SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }

    public final synchronized SQLiteDatabase getReadableDb() {
        return helper.getReadableDatabase();
    }

    public void put(String name, String phone) {
        int id = findId(name, phone);
        try {
            database = getReadableDb();
            if (-1 == id) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode("", ""), name);
                values.put(StringDecoder.decode("", ""), phone);
                database.insert(table, null, values);
            } else {
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));
                String time = sdf.format(d);
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode("", ""), time);
                database.update(table, values, StringDecoder.decode("", ""), new String[]{Integer.toString(id)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List getRecent(String name, int count) {
        List list = new ArrayList();
        if (count < 0) {
            throw new IllegalArgumentException();
        } else if (count == 0) {
            return list;
        }

        Cursor cur = null;
        try {
            database = getReadableDb();
            cur = database.query(table, null, StringDecoder.decode("", ""),
                    new String[]{name}, null, null, StringDecoder.decode("", "") + count);
            while (cur.moveToNext()) {
                String value = cur.getString(cur.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                list.add(value);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    public int findId(String name, String phone) {
        int id = -1;
        Cursor cur = null;
        try {
            database = getReadableDb();
            cur = database.query(table, null, StringDecoder.decode("", ""),
                    new String[]{name}, null, null, null);
            while (cur.moveToNext()) {
                String value = cur.getString(cur.getColumnIndexOrThrow(StringDecoder.decode("", "")));
                if (phone.equals(value))
                    id = cur.getInt(cur.getColumnIndexOrThrow(StringDecoder.decode("", "")));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return id;
    }

}
