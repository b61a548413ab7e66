// Stand-in for the Firebase Realtime Database's DatabaseReference: reads and writes one node of the
// in-memory database; a read answers later, on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database.nodes.get(path)));
            }
        });
    }

    public void setValue(Object value) {
        if (value == null) database.nodes.remove(path);
        else database.nodes.put(path, new Gson().toJsonTree(value));
    }
}
