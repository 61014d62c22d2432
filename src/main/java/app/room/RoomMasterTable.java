/*
 * Builds SQL that writes an identity hash into room_master_table under the fixed id 42, so each
 * call overwrites that one row.
 */
package app.room;

public abstract class RoomMasterTable {

    public static String insertIdentityHashSql(String identityHash) {
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash)"
                + " VALUES(" + 42 + ", '" + identityHash + "')";
    }

}
