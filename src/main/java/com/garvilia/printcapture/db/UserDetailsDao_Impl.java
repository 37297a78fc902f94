/*
 * Implements UserDetailsDao on a Room database, mapping UserDetails objects to rows of the `user`
 * table and back. Writes use statement adapters built once in the constructor. Each write runs in
 * its own transaction, which is marked successful only after the statement succeeds and is always
 * ended in a finally block. Reads bind their query when called, but the SQL does not run until an
 * RxJava subscriber invokes the Callable. Every column is then read by name into a new
 * UserDetails. All adapters and queries share the one RoomDatabase passed to the constructor.
 */
package com.garvilia.printcapture.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDetailsDao_Impl implements UserDetailsDao {
  /**
   * Database that every adapter, shared statement and query below runs against; the write methods
   * also open and close transactions on it directly.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserDetails;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserDetails;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter 1 is wrapped in nullif(?, 0), so a pk_id of 0 reaches the table as NULL rather
    // than 0, while any other value is inserted as given. With OR ABORT, a constraint clash makes
    // the statement throw.
    this.__insertionAdapterOfUserDetails = new EntityInsertionAdapter<UserDetails>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `user`(`pk_id`,`UserName`,`Name`,`EmailId`,`Address`,`Mobile`,`AreaAgent`,`SoftwareCode`,`FranchiseCode`,`AgentId`,`Password`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetails value) {
        // Parameter numbers follow the column list in createQuery: 1 is pk_id, 2 is UserName and
        // so on up to 11 for Password. Reordering either side would silently shift values into the
        // wrong columns.
        stmt.bindLong(1, value.getPk_id());
        // Each string field binds SQL NULL when it is null, because Android's bindString rejects a
        // null argument with an exception.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmailId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobile());
        }
        if (value.getAreaAgent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAreaAgent());
        }
        if (value.getSoftwareCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSoftwareCode());
        }
        if (value.getFranchiseCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFranchiseCode());
        }
        if (value.getAgentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAgentId());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPassword());
        }
      }
    };
    // Deletes by primary key alone, so only pk_id of the passed object matters; its other fields
    // are never read.
    this.__deletionAdapterOfUserDetails = new EntityDeletionOrUpdateAdapter<UserDetails>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetails value) {
        stmt.bindLong(1, value.getPk_id());
      }
    };
    // Rewrites all eleven columns of the row whose pk_id matches. Parameters 1 to 11 mirror the
    // insert bindings and parameter 12 feeds the WHERE clause.
    this.__updateAdapterOfUserDetails = new EntityDeletionOrUpdateAdapter<UserDetails>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user` SET `pk_id` = ?,`UserName` = ?,`Name` = ?,`EmailId` = ?,`Address` = ?,`Mobile` = ?,`AreaAgent` = ?,`SoftwareCode` = ?,`FranchiseCode` = ?,`AgentId` = ?,`Password` = ? WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetails value) {
        stmt.bindLong(1, value.getPk_id());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmailId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobile());
        }
        if (value.getAreaAgent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAreaAgent());
        }
        if (value.getSoftwareCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSoftwareCode());
        }
        if (value.getFranchiseCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFranchiseCode());
        }
        if (value.getAgentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAgentId());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPassword());
        }
        // Bound from the same getPk_id as parameter 1, so the SET writes back the key it matched
        // and the key never changes through this path.
        stmt.bindLong(12, value.getPk_id());
      }
    };
    // Reusable compiled DELETE with no parameters. acquire hands it out and release returns it, so
    // each acquire must be paired with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public long insertUser(UserDetails user) {
    // Returns the value from insertAndReturnId, the id of the row just written. If the insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the write back before
    // the exception propagates.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserDetails.insertAndReturnId(user);
      // Must run after the write and before endTransaction; without it, the finally block would
      // roll the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(UserDetails user) {
    __db.beginTransaction();
    try {
      // handle binds pk_id and executes the delete. A key that matches no row deletes nothing and
      // raises no error.
      __deletionAdapterOfUserDetails.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUser(UserDetails user) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed. With pk_id as the WHERE key, that is 0 when no
      // row has that key, which lets callers notice a missing row.
      _total +=__updateAdapterOfUserDetails.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction opens and released in finally after it ends, so the
    // statement goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<UserDetails>> getUsers() {
    // The query takes no arguments, hence the 0 passed to acquire. Nothing runs here:
    // Single.fromCallable runs call once per subscription, on whatever scheduler the subscriber
    // supplies.
    final String _sql = "Select *from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<UserDetails>>() {
      @Override
      public List<UserDetails> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name once per run. getColumnIndexOrThrow throws if a column
          // is absent, and the Single then fails with that exception.
          final int _cursorIndexOfPkId = _cursor.getColumnIndexOrThrow("pk_id");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("UserName");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("EmailId");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
          final int _cursorIndexOfAreaAgent = _cursor.getColumnIndexOrThrow("AreaAgent");
          final int _cursorIndexOfSoftwareCode = _cursor.getColumnIndexOrThrow("SoftwareCode");
          final int _cursorIndexOfFranchiseCode = _cursor.getColumnIndexOrThrow("FranchiseCode");
          final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("AgentId");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("Password");
          // Presized to the cursor's row count. An empty table gives an empty list rather than an
          // error.
          final List<UserDetails> _result = new ArrayList<UserDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserDetails _item;
            _item = new UserDetails();
            // getString returns null for NULL columns, so null fields written by the insert come
            // back as null here.
            _item.setPk_id(_cursor.getInt(_cursorIndexOfPkId));
            _item.setUserName(_cursor.getString(_cursorIndexOfUserName));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            _item.setMobile(_cursor.getString(_cursorIndexOfMobile));
            _item.setAreaAgent(_cursor.getString(_cursorIndexOfAreaAgent));
            _item.setSoftwareCode(_cursor.getString(_cursorIndexOfSoftwareCode));
            _item.setFranchiseCode(_cursor.getString(_cursorIndexOfFranchiseCode));
            _item.setAgentId(_cursor.getString(_cursorIndexOfAgentId));
            _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when mapping a row throws.
          _cursor.close();
        }
      }

      // The query object is released only when this Callable is garbage collected, not after call
      // returns. Every subscription to the returned Single reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<UserDetails> getUser(String frCode, String agentCode) {
    // Both placeholders are bound before the Maybe is built. A null argument binds SQL NULL, and
    // `= NULL` is never true in SQL, so a null code yields an empty Maybe.
    final String _sql = "select *from user where FranchiseCode =? and AreaAgent =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (frCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, frCode);
    }
    _argIndex = 2;
    if (agentCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, agentCode);
    }
    return Maybe.fromCallable(new Callable<UserDetails>() {
      @Override
      public UserDetails call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Same by-name column lookup as getUsers, so a schema that drops any of these eleven
          // columns fails the Maybe with an exception.
          final int _cursorIndexOfPkId = _cursor.getColumnIndexOrThrow("pk_id");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("UserName");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("EmailId");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
          final int _cursorIndexOfAreaAgent = _cursor.getColumnIndexOrThrow("AreaAgent");
          final int _cursorIndexOfSoftwareCode = _cursor.getColumnIndexOrThrow("SoftwareCode");
          final int _cursorIndexOfFranchiseCode = _cursor.getColumnIndexOrThrow("FranchiseCode");
          final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("AgentId");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("Password");
          final UserDetails _result;
          // Only the first row is mapped. With no ORDER BY, if several rows share both codes,
          // which one comes first is not fixed, and the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new UserDetails();
            _result.setPk_id(_cursor.getInt(_cursorIndexOfPkId));
            _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
            _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
            _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
            _result.setAreaAgent(_cursor.getString(_cursorIndexOfAreaAgent));
            _result.setSoftwareCode(_cursor.getString(_cursorIndexOfSoftwareCode));
            _result.setFranchiseCode(_cursor.getString(_cursorIndexOfFranchiseCode));
            _result.setAgentId(_cursor.getString(_cursorIndexOfAgentId));
            _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
          } else {
            // Returning null from the Callable makes Maybe.fromCallable complete without a value
            // instead of signalling an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<UserDetails> getUser() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first. On an empty table the
    // Maybe completes empty.
    final String _sql = "select *from user limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<UserDetails>() {
      @Override
      public UserDetails call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfPkId = _cursor.getColumnIndexOrThrow("pk_id");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("UserName");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("EmailId");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
          final int _cursorIndexOfAreaAgent = _cursor.getColumnIndexOrThrow("AreaAgent");
          final int _cursorIndexOfSoftwareCode = _cursor.getColumnIndexOrThrow("SoftwareCode");
          final int _cursorIndexOfFranchiseCode = _cursor.getColumnIndexOrThrow("FranchiseCode");
          final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("AgentId");
          final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("Password");
          final UserDetails _result;
          // A cursor with no rows skips the mapping, so subscribers see completion, not a null
          // UserDetails.
          if(_cursor.moveToFirst()) {
            _result = new UserDetails();
            _result.setPk_id(_cursor.getInt(_cursorIndexOfPkId));
            _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
            _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
            _result.setMobile(_cursor.getString(_cursorIndexOfMobile));
            _result.setAreaAgent(_cursor.getString(_cursorIndexOfAreaAgent));
            _result.setSoftwareCode(_cursor.getString(_cursorIndexOfSoftwareCode));
            _result.setFranchiseCode(_cursor.getString(_cursorIndexOfFranchiseCode));
            _result.setAgentId(_cursor.getString(_cursorIndexOfAgentId));
            _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the bound query back to Room's pool once this Callable is collected, as in the
        // other two queries.
        _statement.release();
      }
    });
  }
}
