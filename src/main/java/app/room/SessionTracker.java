/*
 * Pairs a Room database with a set whose elements are compared by reference rather than by equals,
 * so two equal but distinct objects are both kept.
 */
package app.room;

import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class SessionTracker {

    public final RoomDatabase helper;
    public final Set sessions;

    public SessionTracker(RoomDatabase helper) {
        this.sessions = Collections.newSetFromMap(new IdentityHashMap());
        this.helper = helper;
    }
}
