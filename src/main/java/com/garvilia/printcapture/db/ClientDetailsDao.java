/*
 * Room data access for the ClientDetails table. Reads return RxJava Single lists in ascending
 * UserId order, and writes run directly.
 */
package com.garvilia.printcapture.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface ClientDetailsDao {

    @Query("select * from ClientDetails ORDER BY UserId ASC")
    Single<List<ClientDetails>> getClients();

    @Query("select * from ClientDetails where SoftwareCode= :software ORDER BY UserId ASC")
    Single<List<ClientDetails>> getClient(String software);

    /**
     * Matches rows where either column equals the argument. With 0, that is any client whose
     * server id or upload flag is still at its default.
     */
    @Query("select * from ClientDetails where serverUserId= :uploaded OR isFingerUploaded= :uploaded ORDER BY UserId ASC")
    Single<List<ClientDetails>> getClientsForUpload(int uploaded);

    @Query("select * from ClientDetails where isFingerUploaded= :uploaded OR serverUserId= :uploaded ORDER BY UserId ASC")
    Single<List<ClientDetails>> getUploadedClients(int uploaded);

    /**
     * IGNORE skips a row whose key already exists, and Room then returns -1 instead of the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertClient(ClientDetails clientDetails);

    /**
     * Matches the stored row by primary key and returns how many rows changed.
     */
    @Update
    int updateClient(ClientDetails clientDetails);

    @Delete
    void deleteClient(ClientDetails clientDetails);
}
