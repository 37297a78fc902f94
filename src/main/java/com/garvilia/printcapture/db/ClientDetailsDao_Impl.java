/*
 * Stores ClientDetails objects in the `client` table of a RoomDatabase and reads them back. The
 * constructor builds three statement adapters (insert, delete by UserId, update by UserId), each
 * copying entity getters into positional SQL parameters. insertClient, deleteClient and
 * updateClient each run one adapter inside a transaction on the shared db. The four query methods
 * bind their arguments at call time but return a Single that runs the query only when subscribed,
 * turning each cursor row into a new ClientDetails. Each query method acquires its own
 * RoomSQLiteQuery and releases it from the callable's finalize, so the queries share nothing but
 * db.
 */
package com.garvilia.printcapture.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared with raw types, so passing a ClientDetails to their insert and
 * handle methods would otherwise raise unchecked-call warnings.
 */
@SuppressWarnings("unchecked")
public final class ClientDetailsDao_Impl implements ClientDetailsDao {
  /**
   * The single database handle shared by all three adapters and every query callable. Transactions
   * begun in the write methods are opened and closed on it.
   */
  private final RoomDatabase db;

  /**
   * Runs the INSERT built in the constructor. As a Room shared statement it reuses its compiled
   * statement across calls instead of recompiling per insert.
   */
  private final EntityInsertionAdapter insertionAdapterOfClientDetails;

  /**
   * Deletes by primary key only, so just the UserId of the passed object decides which row goes.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapterOfClientDetails;

  /**
   * Rewrites every column of the row whose UserId matches the passed object.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfClientDetails;

  /**
   * Only builds the adapters here; no SQL is compiled or run until a write method first uses one.
   */
  public ClientDetailsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Adapter whose query and bind order must agree. Parameter n in bind fills the n-th column
    // named in the INSERT column list.
    this.insertionAdapterOfClientDetails = new EntityInsertionAdapter<ClientDetails>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo just this statement. nullif(?, 0)
        // turns a userId of 0 into NULL, so an object whose userId is 0 does not insert key 0. For
        // example, userId 0 binds NULL and userId 7 binds 7.
        return "INSERT OR ABORT INTO `client`(`UserId`,`serverUserId`,`Name`,`DOB`,`Gender`,`EmailId`,`Mobile`,`Address`,`City`,`Country`,`Mobile2`,`CustomePic`,`FranchiseCode`,`AgentId`,`SoftwareCode`,`ParentsDetail`,`folderPath`,`isFingerUploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientDetails value) {
        // The int ids widen to long for bindLong. Parameter 1 is the one wrapped in nullif in the
        // SQL.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getServerUserId());
        // The platform statement's bindString rejects a null value, so each String field is tested
        // and a null becomes an SQL NULL through bindNull. The same pattern repeats for all
        // fifteen text columns.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDOB() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDOB());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmailId());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobile());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getMobile2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobile2());
        }
        if (value.getCustomePic() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomePic());
        }
        if (value.getFranchiseCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFranchiseCode());
        }
        if (value.getAgentId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAgentId());
        }
        if (value.getSoftwareCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSoftwareCode());
        }
        if (value.getParentsDetail() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getParentsDetail());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFolderPath());
        }
        // isFingerUploaded is an int and is bound directly, with no null check, as the last of the
        // 18 parameters.
        stmt.bindLong(18, value.getIsFingerUploaded());
      }
    };
    // Adapter for the delete. Its handle method returns the number of rows removed.
    this.deletionAdapterOfClientDetails = new EntityDeletionOrUpdateAdapter<ClientDetails>(__db) {
      @Override
      public String createQuery() {
        // Matches by UserId alone. No other column of the passed object is compared.
        return "DELETE FROM `client` WHERE `UserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientDetails value) {
        // Only the key is bound; all other fields of the object are ignored here.
        stmt.bindLong(1, value.getUserId());
      }
    };
    // Adapter for the update. It binds 19 parameters: 18 new column values plus the key for the
    // WHERE clause.
    this.updateAdapterOfClientDetails = new EntityDeletionOrUpdateAdapter<ClientDetails>(__db) {
      @Override
      public String createQuery() {
        // SET includes UserId itself, but because the same getUserId value also fills the WHERE
        // parameter, the key written back equals the key matched. OR ABORT throws on a constraint
        // conflict, such as a value breaking a NOT NULL column.
        return "UPDATE OR ABORT `client` SET `UserId` = ?,`serverUserId` = ?,`Name` = ?,`DOB` = ?,`Gender` = ?,`EmailId` = ?,`Mobile` = ?,`Address` = ?,`City` = ?,`Country` = ?,`Mobile2` = ?,`CustomePic` = ?,`FranchiseCode` = ?,`AgentId` = ?,`SoftwareCode` = ?,`ParentsDetail` = ?,`folderPath` = ?,`isFingerUploaded` = ? WHERE `UserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientDetails value) {
        // Positions 1 to 18 bind exactly as in the insert adapter. Here there is no nullif, so a
        // userId of 0 is written as 0 and matches only a row whose key is 0.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getServerUserId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDOB() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDOB());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmailId());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobile());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getMobile2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobile2());
        }
        if (value.getCustomePic() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomePic());
        }
        if (value.getFranchiseCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFranchiseCode());
        }
        if (value.getAgentId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAgentId());
        }
        if (value.getSoftwareCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSoftwareCode());
        }
        if (value.getParentsDetail() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getParentsDetail());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFolderPath());
        }
        // Parameter 18 is the last SET value; parameter 19 below belongs to the WHERE clause.
        stmt.bindLong(18, value.getIsFingerUploaded());
        // The WHERE key is read from the same object as parameter 1. An object holding userId 12
        // therefore updates row 12 and leaves its key at 12.
        stmt.bindLong(19, value.getUserId());
      }
    };
  }

  @Override
  public long insertClient(ClientDetails clientDetails) {
    // The transaction wraps even a single insert, so a failure leaves nothing half-written and the
    // change is committed as one unit.
    db.beginTransaction();
    try {
      // If the insert throws, for example on an OR ABORT conflict, setTransactionSuccessful is
      // skipped and endTransaction rolls the transaction back.
      long _result = insertionAdapterOfClientDetails.insertAndReturnId(clientDetails);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction sits in finally so the transaction is closed on both success and exception.
      // Leaving it open would block later writers on the same db.
      db.endTransaction();
    }
  }

  @Override
  public void deleteClient(ClientDetails clientDetails) {
    db.beginTransaction();
    try {
      // handle binds the key, runs the DELETE and returns the affected-row count, which this
      // method discards.
      deletionAdapterOfClientDetails.handle(clientDetails);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateClient(ClientDetails clientDetails) {
    // Starts at 0 and adds the single handle result, so the value returned is exactly that
    // statement's row count.
    int _total = 0;
    db.beginTransaction();
    try {
      _total += updateAdapterOfClientDetails.handle(clientDetails);
      // Marked successful only after handle returns, so an aborted update rolls back in the
      // finally below.
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Single<List<ClientDetails>> getClients() {
    // SQLite tokenizes `*` on its own, so `*from` without a space still parses as `* from`.
    final String _sql = "select *from client";
    // Acquires a pooled query object with 0 bind arguments. It stays held until the callable's
    // finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the work to subscription time and runs it on whatever thread subscribes,
    // so the caller's scheduler decides where the database is read.
    return Single.fromCallable(new Callable<List<ClientDetails>>() {
      @Override
      public List<ClientDetails> call() throws Exception {
        // Runs the prepared query and returns a cursor over every row of `client`, in an order
        // SQLite chooses because there is no ORDER BY.
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
          // throws IllegalArgumentException if the table lacks a named column, which fails the
          // Single.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("UserId");
          final int _cursorIndexOfServerUserId = _cursor.getColumnIndexOrThrow("serverUserId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDOB = _cursor.getColumnIndexOrThrow("DOB");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("Gender");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("EmailId");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("City");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("Country");
          final int _cursorIndexOfMobile2 = _cursor.getColumnIndexOrThrow("Mobile2");
          final int _cursorIndexOfCustomePic = _cursor.getColumnIndexOrThrow("CustomePic");
          final int _cursorIndexOfFranchiseCode = _cursor.getColumnIndexOrThrow("FranchiseCode");
          final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("AgentId");
          final int _cursorIndexOfSoftwareCode = _cursor.getColumnIndexOrThrow("SoftwareCode");
          final int _cursorIndexOfParentsDetail = _cursor.getColumnIndexOrThrow("ParentsDetail");
          final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
          final int _cursorIndexOfIsFingerUploaded = _cursor.getColumnIndexOrThrow("isFingerUploaded");
          // The list is presized from the cursor's row count. An empty table yields an empty list,
          // so the Single succeeds with no items rather than erroring.
          final List<ClientDetails> _result = new ArrayList<ClientDetails>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so each row
          // is visited once.
          while(_cursor.moveToNext()) {
            final ClientDetails _item;
            // A fresh object per row, filled only through setters, so every field comes from the
            // current row.
            _item = new ClientDetails();
            final int _tmpUserId;
            // getInt on an SQL NULL returns 0, so a row with NULL in an int column maps to 0 here.
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpServerUserId;
            _tmpServerUserId = _cursor.getInt(_cursorIndexOfServerUserId);
            _item.setServerUserId(_tmpServerUserId);
            final String _tmpName;
            // getString returns null for an SQL NULL, so nullable text columns come back as null
            // fields, mirroring the bindNull calls on write.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDOB;
            _tmpDOB = _cursor.getString(_cursorIndexOfDOB);
            _item.setDOB(_tmpDOB);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            _item.setEmailId(_tmpEmailId);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpMobile2;
            _tmpMobile2 = _cursor.getString(_cursorIndexOfMobile2);
            _item.setMobile2(_tmpMobile2);
            final String _tmpCustomePic;
            _tmpCustomePic = _cursor.getString(_cursorIndexOfCustomePic);
            _item.setCustomePic(_tmpCustomePic);
            final String _tmpFranchiseCode;
            _tmpFranchiseCode = _cursor.getString(_cursorIndexOfFranchiseCode);
            _item.setFranchiseCode(_tmpFranchiseCode);
            final String _tmpAgentId;
            _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
            _item.setAgentId(_tmpAgentId);
            final String _tmpSoftwareCode;
            _tmpSoftwareCode = _cursor.getString(_cursorIndexOfSoftwareCode);
            _item.setSoftwareCode(_tmpSoftwareCode);
            final String _tmpParentsDetail;
            _tmpParentsDetail = _cursor.getString(_cursorIndexOfParentsDetail);
            _item.setParentsDetail(_tmpParentsDetail);
            final String _tmpFolderPath;
            _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
            _item.setFolderPath(_tmpFolderPath);
            final int _tmpIsFingerUploaded;
            _tmpIsFingerUploaded = _cursor.getInt(_cursorIndexOfIsFingerUploaded);
            _item.setIsFingerUploaded(_tmpIsFingerUploaded);
            _result.add(_item);
          }
          // The returned list holds only objects built in this call; later changes to the table do
          // not alter it.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or setter throws partway
          // through.
          _cursor.close();
        }
      }

      // Release happens here rather than after call() because the same callable, and so the same
      // statement, can run again on each new subscription.
      @Override
      protected void finalize() {
        // Returns the query object to Room's pool once the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ClientDetails>> getClientsForUpload(int userId) {
    final String _sql = "select *from client where serverUserId=? OR isFingerUploaded =?";
    // Two placeholders, so the query object is acquired with 2 bind slots. Binding is 1-based, so
    // the slots are 1 and 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same userId value fills both placeholders: first the serverUserId comparison, then the
    // isFingerUploaded comparison.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return Single.fromCallable(new Callable<List<ClientDetails>>() {
      @Override
      public List<ClientDetails> call() throws Exception {
        // From here on, the cursor mapping, row loop and close in finally work exactly as in
        // getClients.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("UserId");
          final int _cursorIndexOfServerUserId = _cursor.getColumnIndexOrThrow("serverUserId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDOB = _cursor.getColumnIndexOrThrow("DOB");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("Gender");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("EmailId");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("City");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("Country");
          final int _cursorIndexOfMobile2 = _cursor.getColumnIndexOrThrow("Mobile2");
          final int _cursorIndexOfCustomePic = _cursor.getColumnIndexOrThrow("CustomePic");
          final int _cursorIndexOfFranchiseCode = _cursor.getColumnIndexOrThrow("FranchiseCode");
          final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("AgentId");
          final int _cursorIndexOfSoftwareCode = _cursor.getColumnIndexOrThrow("SoftwareCode");
          final int _cursorIndexOfParentsDetail = _cursor.getColumnIndexOrThrow("ParentsDetail");
          final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
          final int _cursorIndexOfIsFingerUploaded = _cursor.getColumnIndexOrThrow("isFingerUploaded");
          final List<ClientDetails> _result = new ArrayList<ClientDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientDetails _item;
            _item = new ClientDetails();
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpServerUserId;
            _tmpServerUserId = _cursor.getInt(_cursorIndexOfServerUserId);
            _item.setServerUserId(_tmpServerUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDOB;
            _tmpDOB = _cursor.getString(_cursorIndexOfDOB);
            _item.setDOB(_tmpDOB);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            _item.setEmailId(_tmpEmailId);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpMobile2;
            _tmpMobile2 = _cursor.getString(_cursorIndexOfMobile2);
            _item.setMobile2(_tmpMobile2);
            final String _tmpCustomePic;
            _tmpCustomePic = _cursor.getString(_cursorIndexOfCustomePic);
            _item.setCustomePic(_tmpCustomePic);
            final String _tmpFranchiseCode;
            _tmpFranchiseCode = _cursor.getString(_cursorIndexOfFranchiseCode);
            _item.setFranchiseCode(_tmpFranchiseCode);
            final String _tmpAgentId;
            _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
            _item.setAgentId(_tmpAgentId);
            final String _tmpSoftwareCode;
            _tmpSoftwareCode = _cursor.getString(_cursorIndexOfSoftwareCode);
            _item.setSoftwareCode(_tmpSoftwareCode);
            final String _tmpParentsDetail;
            _tmpParentsDetail = _cursor.getString(_cursorIndexOfParentsDetail);
            _item.setParentsDetail(_tmpParentsDetail);
            final String _tmpFolderPath;
            _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
            _item.setFolderPath(_tmpFolderPath);
            final int _tmpIsFingerUploaded;
            _tmpIsFingerUploaded = _cursor.getInt(_cursorIndexOfIsFingerUploaded);
            _item.setIsFingerUploaded(_tmpIsFingerUploaded);
            _result.add(_item);
          }
          // Holds every row satisfying either comparison; a row matching both appears once, since
          // OR filters rows rather than joining them.
          return _result;
        } finally {
          // Closed in finally, as in getClients, so a mapping failure does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the two-argument query object when the callable is collected, since each
        // subscription reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ClientDetails>> getClient(String name) {
    // Plain = comparison, so matching is exact with no wildcard or prefix search.
    final String _sql = "select *from client where Name =? OR Mobile=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL to both placeholders. Because `= NULL` is never true in SQL,
    // a null name returns an empty list rather than rows with a NULL Name or Mobile.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The second slot gets the same value, for the Mobile comparison.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // As in the other queries, nothing is read until subscription, and each subscription sees the
    // table as it is at that time.
    return Single.fromCallable(new Callable<List<ClientDetails>>() {
      @Override
      public List<ClientDetails> call() throws Exception {
        // Cursor rows map to objects exactly as in getClients.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("UserId");
          final int _cursorIndexOfServerUserId = _cursor.getColumnIndexOrThrow("serverUserId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDOB = _cursor.getColumnIndexOrThrow("DOB");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("Gender");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("EmailId");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("City");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("Country");
          final int _cursorIndexOfMobile2 = _cursor.getColumnIndexOrThrow("Mobile2");
          final int _cursorIndexOfCustomePic = _cursor.getColumnIndexOrThrow("CustomePic");
          final int _cursorIndexOfFranchiseCode = _cursor.getColumnIndexOrThrow("FranchiseCode");
          final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("AgentId");
          final int _cursorIndexOfSoftwareCode = _cursor.getColumnIndexOrThrow("SoftwareCode");
          final int _cursorIndexOfParentsDetail = _cursor.getColumnIndexOrThrow("ParentsDetail");
          final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
          final int _cursorIndexOfIsFingerUploaded = _cursor.getColumnIndexOrThrow("isFingerUploaded");
          final List<ClientDetails> _result = new ArrayList<ClientDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientDetails _item;
            _item = new ClientDetails();
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpServerUserId;
            _tmpServerUserId = _cursor.getInt(_cursorIndexOfServerUserId);
            _item.setServerUserId(_tmpServerUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDOB;
            _tmpDOB = _cursor.getString(_cursorIndexOfDOB);
            _item.setDOB(_tmpDOB);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            _item.setEmailId(_tmpEmailId);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpMobile2;
            _tmpMobile2 = _cursor.getString(_cursorIndexOfMobile2);
            _item.setMobile2(_tmpMobile2);
            final String _tmpCustomePic;
            _tmpCustomePic = _cursor.getString(_cursorIndexOfCustomePic);
            _item.setCustomePic(_tmpCustomePic);
            final String _tmpFranchiseCode;
            _tmpFranchiseCode = _cursor.getString(_cursorIndexOfFranchiseCode);
            _item.setFranchiseCode(_tmpFranchiseCode);
            final String _tmpAgentId;
            _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
            _item.setAgentId(_tmpAgentId);
            final String _tmpSoftwareCode;
            _tmpSoftwareCode = _cursor.getString(_cursorIndexOfSoftwareCode);
            _item.setSoftwareCode(_tmpSoftwareCode);
            final String _tmpParentsDetail;
            _tmpParentsDetail = _cursor.getString(_cursorIndexOfParentsDetail);
            _item.setParentsDetail(_tmpParentsDetail);
            final String _tmpFolderPath;
            _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
            _item.setFolderPath(_tmpFolderPath);
            final int _tmpIsFingerUploaded;
            _tmpIsFingerUploaded = _cursor.getInt(_cursorIndexOfIsFingerUploaded);
            _item.setIsFingerUploaded(_tmpIsFingerUploaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor is closed in finally whether or not mapping succeeded.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query object bound with the name value when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ClientDetails>> getUploadedClients(int userId) {
    final String _sql = "select *from client where isFingerUploaded =? OR serverUserId=?";
    // Two bind slots, filled below in the order the placeholders appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slot 1 belongs to the isFingerUploaded comparison, which comes first in this query's text.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return Single.fromCallable(new Callable<List<ClientDetails>>() {
      @Override
      public List<ClientDetails> call() throws Exception {
        // Mapping, empty-result handling and cursor closing follow getClients line for line.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("UserId");
          final int _cursorIndexOfServerUserId = _cursor.getColumnIndexOrThrow("serverUserId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
          final int _cursorIndexOfDOB = _cursor.getColumnIndexOrThrow("DOB");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("Gender");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("EmailId");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("Mobile");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("Address");
          final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("City");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("Country");
          final int _cursorIndexOfMobile2 = _cursor.getColumnIndexOrThrow("Mobile2");
          final int _cursorIndexOfCustomePic = _cursor.getColumnIndexOrThrow("CustomePic");
          final int _cursorIndexOfFranchiseCode = _cursor.getColumnIndexOrThrow("FranchiseCode");
          final int _cursorIndexOfAgentId = _cursor.getColumnIndexOrThrow("AgentId");
          final int _cursorIndexOfSoftwareCode = _cursor.getColumnIndexOrThrow("SoftwareCode");
          final int _cursorIndexOfParentsDetail = _cursor.getColumnIndexOrThrow("ParentsDetail");
          final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
          final int _cursorIndexOfIsFingerUploaded = _cursor.getColumnIndexOrThrow("isFingerUploaded");
          final List<ClientDetails> _result = new ArrayList<ClientDetails>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ClientDetails _item;
            _item = new ClientDetails();
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpServerUserId;
            _tmpServerUserId = _cursor.getInt(_cursorIndexOfServerUserId);
            _item.setServerUserId(_tmpServerUserId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDOB;
            _tmpDOB = _cursor.getString(_cursorIndexOfDOB);
            _item.setDOB(_tmpDOB);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            _item.setEmailId(_tmpEmailId);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            _item.setCity(_tmpCity);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _item.setCountry(_tmpCountry);
            final String _tmpMobile2;
            _tmpMobile2 = _cursor.getString(_cursorIndexOfMobile2);
            _item.setMobile2(_tmpMobile2);
            final String _tmpCustomePic;
            _tmpCustomePic = _cursor.getString(_cursorIndexOfCustomePic);
            _item.setCustomePic(_tmpCustomePic);
            final String _tmpFranchiseCode;
            _tmpFranchiseCode = _cursor.getString(_cursorIndexOfFranchiseCode);
            _item.setFranchiseCode(_tmpFranchiseCode);
            final String _tmpAgentId;
            _tmpAgentId = _cursor.getString(_cursorIndexOfAgentId);
            _item.setAgentId(_tmpAgentId);
            final String _tmpSoftwareCode;
            _tmpSoftwareCode = _cursor.getString(_cursorIndexOfSoftwareCode);
            _item.setSoftwareCode(_tmpSoftwareCode);
            final String _tmpParentsDetail;
            _tmpParentsDetail = _cursor.getString(_cursorIndexOfParentsDetail);
            _item.setParentsDetail(_tmpParentsDetail);
            final String _tmpFolderPath;
            _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
            _item.setFolderPath(_tmpFolderPath);
            final int _tmpIsFingerUploaded;
            _tmpIsFingerUploaded = _cursor.getInt(_cursorIndexOfIsFingerUploaded);
            _item.setIsFingerUploaded(_tmpIsFingerUploaded);
            _result.add(_item);
          }
          // Returns a possibly empty list; no match is not an error.
          return _result;
        } finally {
          // The finally block closes the cursor before the list reaches the subscriber.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases this query object to Room's pool when the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
