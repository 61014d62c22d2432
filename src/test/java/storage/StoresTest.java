package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import app.location.db.DbHelperFactory;
import keyvalue.Preferences;
import orm.Column;
import storage.prefs.PrefsStore;
import testsupport.SdkRuntime;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {
    @Before
    public void setUp() {
        SdkRuntime.start();
        DbHelperFactory.helpers.clear();
    }

    public static class Fix {
        @Column(name = "id", index = 1)
        public long id;
        @Column(name = "lat", index = 2)
        public double lat;
        @Column(name = "tag", index = 3)
        public String tag;

        Fix(long id, double lat, String tag) {
            this.id = id;
            this.lat = lat;
            this.tag = tag;
        }
    }

    public static class Tagged {
        static final long serialVersionUID = 1L;
        @Column(name = "id", index = 1)
        public long id;

        Tagged(long id) {
            this.id = id;
        }
    }

    @Test
    public void bulkInsertSkipsFieldsWithoutColumn() throws Exception {
        final DbHelper db = new DbHelperFactory().createHelper("bulk_test.db", 1);
        db.open(new DbCallback() {
            @Override
            public void onCreate() {
                db.execSql("create table tagged(id integer)");
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(int oldVersion, int newVersion) {
            }
        });
        db.bulkInsert("tagged", Arrays.asList(new Tagged(1), new Tagged(2)));
        assertEquals(2, db.count("tagged"));
    }

    @Test
    public void prefsKeepWhatTheyAreGiven() throws Exception {
        Preferences prefs = AppContext.getPrefsManager().create("sp_test");
        prefs.putString("s", "v");
        prefs.putInt("i", 7);
        prefs.putLong("l", 1L << 40);
        prefs.putBoolean("b", true);
        prefs.commit();

        Preferences again = new PrefsStore("sp_test");
        assertEquals("v", again.getString("s", null));
        assertEquals(7, again.getInt("i", 0));
        assertEquals(1L << 40, again.getLong("l", 0));
        assertTrue(again.getBoolean("b", false));

        again.remove("s");
        again.commit();
        assertEquals("gone", new PrefsStore("sp_test").getString("s", "gone"));

        // Cloud config goes through the SDK's key-value store and is read back by a new instance.
        BasicCloudConfig.get().setJson(new JSONObject().put("dim", 3));
        assertEquals(3, new BasicCloudConfig().getInt("dim", 15));
    }

    @Test
    public void sqliteKeepsRowsAndReportsMissingTables() throws Exception {
        final DbHelper db = new DbHelperFactory().createHelper("sdk_test.db", 1);
        db.open(new DbCallback() {
            @Override
            public void onCreate() {
                db.execSql("create table fix(id integer, lat real, tag text)");
            }

            @Override
            public void onUpgrade(int oldVersion, int newVersion) {
            }

            @Override
            public void onDowngrade(int oldVersion, int newVersion) {
            }
        });
        db.insert("fix", new DbValues().put("id", 1L).put("lat", 39.9).put("tag", "one"));
        db.bulkInsert("fix", Arrays.asList(new Fix(2, 31.2, "two"), new Fix(3, 22.5, "three")));
        assertEquals(3, db.count("fix"));

        DbCursor c = db.rawQuery("fix", "select tag, lat from fix where id = ?", new String[]{"3"});
        assertTrue(c.moveToFirst());
        assertEquals("three", c.getString(0));
        c.close();

        assertEquals(1, db.delete("fix", "id = ?", new String[]{"1"}));
        assertEquals(2, db.count("fix"));

        boolean thrown = false;
        try {
            db.rawQuery("nothere", "select * from nothere", null);
        } catch (NoSuchTableException e) {
            thrown = true;
        }
        assertTrue(thrown);
        assertSame(db, new DbHelperFactory().createHelper("sdk_test.db", 2));
    }
}
