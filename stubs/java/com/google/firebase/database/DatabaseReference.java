// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory store.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private static long nextKey = 0;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** A new child under this path with a fresh key. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            return new DatabaseReference(database, path + "/" + (nextKey++));
        }
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            database.values.put(path, value);
        }
        return Tasks.forResult(null);
    }
}
