// Stand-in for a Firebase Realtime Database reference: a path into FirebaseDatabase's tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    // Merges each entry into this node; a null value removes that child.
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Each entry is written and announced on its own, so a listener can get several calls,
        // where Firebase applies the whole update atomically with one event.
        for (Map.Entry<String, Object> entry : update.entrySet())
            database.write(path + "/" + entry.getKey(), entry.getValue());
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
