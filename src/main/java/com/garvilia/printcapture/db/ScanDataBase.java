/*
 * Lazily builds one Room database file, scan_database, with the client and user tables, and serves
 * it to every caller through getInstance.
 */
package com.garvilia.printcapture.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's one database. The screens query it on the main thread, so that is allowed.
 */
@Database(entities = {ClientDetails.class, UserDetails.class}, version = 1, exportSchema = false)
public abstract class ScanDataBase extends RoomDatabase {

    private static ScanDataBase INSTANCE;

    public abstract ClientDetailsDao clientDetailsDao();

    public abstract UserDetailsDao userDetailsDao();

    public static synchronized ScanDataBase getInstance(Context context) {
        if (INSTANCE == null) {
            // Using the application context keeps the cached instance from holding on to whichever
            // activity asked first.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), ScanDataBase.class, "scan_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
