/*
 * Room queries on the user table. Writes run synchronously on the calling thread, and reads return
 * RxJava types that run their query on subscription.
 */
package com.garvilia.printcapture.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface UserDetailsDao {

    @Insert
    long insertUser(UserDetails user);

    @Delete
    void deleteUser(UserDetails user);

    @Update
    int updateUser(UserDetails user);

    @Query("DELETE FROM user")
    void deleteAll();

    @Query("Select *from user")
    Single<List<UserDetails>> getUsers();

    @Query("select *from user where FranchiseCode =:frCode and AreaAgent =:agentCode ")
    Maybe<UserDetails> getUser(String frCode, String agentCode);

    /**
     * There is no ORDER BY, so when there are several rows which one comes back is not fixed; with
     * no rows the Maybe completes empty.
     */
    @Query("select *from user limit 1")
    Maybe<UserDetails> getUser();
}
