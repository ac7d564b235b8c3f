/*
 * Stores and reads rows of the events table through Room, and wraps every operation in an RxJava
 * Completable or Single so the SQL runs only when something subscribes. Writes go through
 * insertAdapter, which maps each EventEntity onto 59 bound columns with INSERT OR REPLACE. Deletes
 * use the statement holders built in the constructor; each is acquired, bound, run inside a
 * transaction and released. Reads bind a RoomSQLiteQuery when the method is called, run it inside
 * a callable, and rebuild EventEntity objects column by column, using the shared Converters
 * instance for dates and string lists. The query is released when the Single is finalized.
 * Single-row lookups fail with EmptyResultSetException when nothing matches, while list lookups
 * return an empty list.
 */
package addon.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.rxjava3.RxRoom;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import com.milevo.android.data.model.EventEntity;
import com.milevo.android.data.persistance.db.Converters;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements EventStore around one RoomDatabase, a set of statement holders created once in the
 * constructor, and a single Converters instance shared by the writer and every reader. The column
 * list in createQuery, the slot numbers in bind and the column names each reader looks up all
 * describe the same table, so they have to stay in step when the table changes.
 */
public final class EventDaoImpl extends EventStore {
  /**
   * Shared by every operation. The delete methods open and end transactions on it, and every
   * reader passes it to DBUtil.query. It is assigned once in the constructor and never replaced.
   */
  public final RoomDatabase database;

  /**
   * Typed on Object, so the compiler accepts any element. bind casts each element to EventEntity,
   * and saveEvents, the caller shown here, always passes an Iterable of EventEntity.
   */
  public final EntityInsertionAdapter<Object> insertAdapter;

  /**
   * Statement holder used by clearEvents. acquire hands out a statement and release gives it back,
   * so the two calls have to stay paired even when the delete throws.
   */
  public final EventDeleteAllStatement deleteAllStatement;

  public final EventDeleteByIdAdapter deleteByIdStatement;

  /**
   * Used by deleteEventsBefore, which binds a single long cutoff at slot 1 on each run.
   */
  public final EventDeleteEndedBeforeStatement deleteEndedBeforeStatement;

  /**
   * Used by deleteEventsInRange, which fills three slots: the channel string or NULL at slot 1,
   * the from time at slot 2 and the to time at slot 3.
   */
  public final EventDeleteByChannelBetweenTimesStatement deleteByChannelStatement;

  /**
   * One converter for the life of the DAO. bind uses it to turn Date into Long and List<String>
   * into String, and every reader turns them back with timestampToDate and stringToList. The two
   * directions must agree for a value to survive a save and a later read.
   */
  public final Converters converters = new Converters();

  /**
   * Builds the insert adapter and the statement holders, all against the given database, and keeps
   * in final fields the holders the methods below use. The DAO therefore has to be created with
   * the same RoomDatabase that owns the events table.
   */
  public EventDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Anonymous adapter: createQuery supplies the SQL, and bind fills its placeholders for each
    // element passed to insert, one entity at a time.
    this.insertAdapter = new EntityInsertionAdapter<Object>(__db) {
      @Override
      public final String createQuery() {
        // With INSERT OR REPLACE, a new row that collides with an existing one on a uniqueness
        // constraint makes SQLite delete the old row and insert the new one, so saving a stored
        // event again overwrites it instead of failing. The order of the 59 names fixes the slot
        // numbers bind uses: the n-th name is filled at slot n. For example, beginTime is the
        // ninth name and bind writes it at slot 9.
        return "INSERT OR REPLACE INTO `events` (`id`,`eventId`,`programId`,`kind`,`type`,`channel`,`channelCode`,`channelName`,`beginTime`,`endTime`,`duration`,`length`,`directors`,`actors`,`writers`,`productors`,`features`,`country`,`year`,`title`,`originalTitle`,`language`,`synopsis`,`synopsisLong`,`serieId`,`seasonId`,`season`,`episode`,`totalEpisode`,`episodeTitle`,`originalEpisodeTitle`,`synopsisEpisode`,`ageCode`,`category`,`intraCategory`,`quality`,`gender`,`score`,`url`,`urlRecording`,`catchup`,`fastVodEnabled`,`startBookmark`,`endBookmark`,`app`,`appName`,`allowRecord`,`seguirViendoSeconds`,`logoGris`,`logoBlanco`,`logoColor`,`description`,`plan`,`offerClaim`,`controlParental`,`pictures_background`,`pictures_poster`,`pictures_photo`,`deeplink_androidTv`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object value) {
        // The adapter is typed on Object, so this cast is where a wrong element type fails. The
        // ClassCastException leaves the transaction in saveEvents unmarked, so the whole batch is
        // rolled back.
        final EventEntity entity = (EventEntity) value;
        // Every nullable text field follows this shape: Java null becomes SQL NULL, and any other
        // value is bound as text. The readers reverse it with isNull, so null and an empty string
        // stay distinct after a round trip.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getEventId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEventId());
        }
        if (entity.getProgramId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getProgramId());
        }
        if (entity.getKind() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getKind());
        }
        // type is a nullable Integer written through bindLong, which widens it to long; the
        // readers bring it back with getInt, which is exact because the value started as an int.
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getType());
        }
        if (entity.getChannel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getChannel());
        }
        if (entity.getChannelCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChannelCode());
        }
        if (entity.getChannelName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getChannelName());
        }
        // Dates are stored as the Long that Converters.dateToTimestamp returns. The null test is
        // applied to that Long, not to the Date, so whatever the converter turns into null is
        // stored as NULL. The time queries compare raw long arguments with these stored numbers,
        // so callers must pass times in the same unit.
        final Long _tmp = converters.dateToTimestamp(entity.getBeginTime());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        // endTime is stored the same way. The readers treat beginTime and endTime as an inclusive
        // pair in BETWEEN, and BETWEEN with a NULL bound is never true, so a row with a NULL
        // endTime never matches those tests.
        final Long _tmp_1 = converters.dateToTimestamp(entity.getEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        // duration is a nullable floating value bound with bindDouble; length, next, is a nullable
        // whole number bound with bindLong. Each keeps NULL for null.
        if (entity.getDuration() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getDuration());
        }
        if (entity.getLength() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getLength());
        }
        // Each list field is flattened into one text column by Converters.listToString, and the
        // readers rebuild it with stringToList. The null test is applied to the converted text,
        // not to the list, so how a null list is stored depends on what listToString returns for
        // it.
        final String _tmp_2 = converters.listToString(entity.getDirectors());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        final String _tmp_3 = converters.listToString(entity.getActors());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        final String _tmp_4 = converters.listToString(entity.getWriters());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        final String _tmp_5 = converters.listToString(entity.getProductors());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_5);
        }
        final String _tmp_6 = converters.listToString(entity.getFeatures());
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_6);
        }
        final String _tmp_7 = converters.listToString(entity.getCountry());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_7);
        }
        // year is a primitive int, so there is no null case and slot 19 always receives a number.
        statement.bindLong(19, entity.getYear());
        if (entity.getTitle() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getTitle());
        }
        if (entity.getOriginalTitle() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getOriginalTitle());
        }
        if (entity.getLanguage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLanguage());
        }
        if (entity.getSynopsis() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getSynopsis());
        }
        if (entity.getSynopsisLong() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getSynopsisLong());
        }
        if (entity.getSerieId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getSerieId());
        }
        if (entity.getSeasonId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSeasonId());
        }
        // season, episode and totalEpisode are primitives as well, so they are bound without null
        // checks and their columns always receive a number.
        statement.bindLong(27, entity.getSeason());
        statement.bindLong(28, entity.getEpisode());
        statement.bindLong(29, entity.getTotalEpisode());
        if (entity.getEpisodeTitle() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getEpisodeTitle());
        }
        if (entity.getOriginalEpisodeTitle() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getOriginalEpisodeTitle());
        }
        if (entity.getSynopsisEpisode() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getSynopsisEpisode());
        }
        if (entity.getAgeCode() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getAgeCode());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getCategory());
        }
        if (entity.getIntraCategory() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getIntraCategory());
        }
        if (entity.getQuality() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getQuality());
        }
        if (entity.getGender() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getGender());
        }
        // score is a primitive double and is always bound.
        statement.bindDouble(38, entity.getScore());
        if (entity.getUrl() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getUrl());
        }
        if (entity.getUrlRecording() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getUrlRecording());
        }
        // catchup is a nullable Boolean stored in three states: true as 1, false as 0 and null as
        // SQL NULL. The readers map NULL back to null and any non-zero number to true, so the
        // three states survive a round trip.
        final Integer _tmp_8;
        if (entity.getCatchup() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getCatchup() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(41);
        } else {
          statement.bindLong(41, _tmp_8);
        }
        // fastVodEnabled is a primitive boolean, so it is always stored as 1 or 0 and never as
        // NULL.
        statement.bindLong(42, entity.getFastVodEnabled() ? 1 : 0);
        if (entity.getStartBookmark() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, entity.getStartBookmark());
        }
        if (entity.getEndBookmark() == null) {
          statement.bindNull(44);
        } else {
          statement.bindLong(44, entity.getEndBookmark());
        }
        if (entity.getApp() == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, entity.getApp());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getAppName());
        }
        // allowRecord uses the same three-state encoding as catchup: 1, 0 or NULL.
        final Integer _tmp_9;
        if (entity.getAllowRecord() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getAllowRecord() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, _tmp_9);
        }
        // seguirViendoSeconds is a nullable Integer written with bindLong and read back with
        // getInt; NULL stands for null in both directions.
        if (entity.getSeguirViendoSeconds() == null) {
          statement.bindNull(48);
        } else {
          statement.bindLong(48, entity.getSeguirViendoSeconds());
        }
        if (entity.getLogoGris() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getLogoGris());
        }
        if (entity.getLogoBlanco() == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, entity.getLogoBlanco());
        }
        if (entity.getLogoColor() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getLogoColor());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getDescription());
        }
        if (entity.getPlan() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, entity.getPlan());
        }
        if (entity.getOfferClaim() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getOfferClaim());
        }
        // controlParental uses the three-state encoding too, so the readers can keep null apart
        // from false.
        final Integer _tmp_10;
        if (entity.getControlParental() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.getControlParental() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(55);
        } else {
          statement.bindLong(55, _tmp_10);
        }
        // The EventImages object has no column of its own; its three fields are spread over slots
        // 56 to 58, and a null object writes NULL to all three. The readers rebuild the object
        // only when at least one of the three columns is non-NULL. An EventImages whose fields are
        // all null therefore comes back as a null object, not as an empty one.
        final EventEntity.EventImages _tmp_11 = entity.getMoviePictures();
        if (_tmp_11 != null) {
          if (_tmp_11.getBackground() == null) {
            statement.bindNull(56);
          } else {
            statement.bindString(56, _tmp_11.getBackground());
          }
          if (_tmp_11.getPoster() == null) {
            statement.bindNull(57);
          } else {
            statement.bindString(57, _tmp_11.getPoster());
          }
          if (_tmp_11.getPhoto() == null) {
            statement.bindNull(58);
          } else {
            statement.bindString(58, _tmp_11.getPhoto());
          }
        } else {
          statement.bindNull(56);

          statement.bindNull(57);

          statement.bindNull(58);
        }
        // DeepLink is flattened the same way, into slot 59 only. A DeepLink whose androidTv is
        // null is stored exactly like a null DeepLink, and both read back as a null DeepLink.
        final EventEntity.DeepLink _tmp_12 = entity.getDeepLink();
        if (_tmp_12 != null) {
          if (_tmp_12.getAndroidTv() == null) {
            statement.bindNull(59);
          } else {
            statement.bindString(59, _tmp_12.getAndroidTv());
          }
        } else {
          statement.bindNull(59);
        }
      }
    };
    new EventDeleteBetweenTimesStatement(__db);
    this.deleteAllStatement = new EventDeleteAllStatement(__db);
    new EventDeleteActiveAtTimeStatement(__db);
    this.deleteByChannelStatement = new EventDeleteByChannelBetweenTimesStatement(__db);
    this.deleteEndedBeforeStatement = new EventDeleteEndedBeforeStatement(__db);
    this.deleteByIdStatement = new EventDeleteByIdAdapter(__db);
  }

  @Override
  public Completable saveEvents(final Iterable<EventEntity> events) {
    final Callable<Void> callable = new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction begins before insert so the per-row inserts form one unit. Without it, a
        // failure partway through would leave the earlier rows stored.
        database.beginTransaction();
        try {
          // insert binds and executes the statement once per element, in iteration order. Because
          // of INSERT OR REPLACE, a later element that collides with an earlier one in the same
          // batch replaces it, so the last one wins.
          insertAdapter.insert(events);
          // Marks the transaction for commit; the commit itself happens in endTransaction in the
          // finally block. Execution reaches this point only when every insert has succeeded.
          database.setTransactionSuccessful();
          return null;
        } finally {
          // Always ends the transaction: it commits if setTransactionSuccessful ran and rolls back
          // otherwise. Leaving this out would keep the connection inside an open transaction after
          // a failure.
          database.endTransaction();
        }
      }
    };
    // fromCallable defers the work to subscription and ignores the null return value. Each
    // subscription runs the callable again, so subscribing twice repeats the whole batch. INSERT
    // OR REPLACE then overwrites, rather than duplicates, any row covered by a uniqueness
    // constraint.
    return Completable.fromCallable(callable);
  }

  @Override
  public Completable clearEvents() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired inside call, at subscription time. No arguments are bound
        // before it runs.
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed. The count is dropped, so the
            // Completable completes the same way for an already empty table as for a full one.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Returns the statement to its holder even when beginTransaction or the delete threw, so
          // the holder can hand it out again on the next call.
          deleteAllStatement.release(stmt);
        }
      }
    });
  }

  /**
   * Deletes the events that ended before time, bound at slot 1 of deleteEndedBeforeStatement.
   */
  @Override
  public Completable deleteEventsBefore(final long time) {
    // The cutoff is captured by the callable and bound again on every subscription, so
    // re-subscribing the same Completable repeats the delete with the same time.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquiring and binding happen inside call, when the Completable is subscribed, not when
        // deleteEventsBefore is invoked.
        final SupportSQLiteStatement stmt = deleteEndedBeforeStatement.acquire();
        stmt.bindLong(1, time);
        try {
          database.beginTransaction();
          try {
            // The delete runs as one statement inside a transaction, and its row count is not
            // reported to the caller.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Released only after the transaction has ended, on success and on failure alike.
          deleteEndedBeforeStatement.release(stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteEventsInRange(final String channel, final long from,
      final long to) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement stmt = deleteByChannelStatement.acquire();
        // A null channel is bound as SQL NULL rather than passed to bindString.
        if (channel == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, channel);
        }
        // from and to are bound unchanged as longs, so they must be in the unit of the stored
        // beginTime and endTime values.
        stmt.bindLong(2, from);
        stmt.bindLong(3, to);
        try {
          database.beginTransaction();
          try {
            // The inner finally ends the transaction even if the delete throws, and the outer
            // finally then releases the statement.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Releasing here keeps the holder reusable after both successful and failed runs.
          deleteByChannelStatement.release(stmt);
        }
      }
    });
  }

  @Override
  public Single<EventEntity> getEvent(final String channel, final long time) {
    // Matches on the channel column; getEventAt runs the same interval test on channelName.
    final String _sql = "SELECT * FROM events WHERE channel = ? AND (? BETWEEN beginTime AND endTime)";
    // Takes a query object with two argument slots from Room's shared pool. finalize, at the end
    // of the callable, hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // channel goes through bindString here, with no null branch, unlike getEventAt and the range
    // queries.
    _statement.bindString(_argIndex, channel);
    _argIndex = 2;
    // time is compared with the stored Long timestamps, so it has to be in the unit
    // Converters.dateToTimestamp produces.
    _statement.bindLong(_argIndex, time);
    // createSingle runs call on each subscription and emits its return value. An exception thrown
    // from call, including EmptyResultSetException, is delivered to the subscriber as onError.
    return RxRoom.createSingle(new Callable<EventEntity>() {
      @Override
      public EventEntity call() throws Exception {
        // Opens a cursor over the result. false asks for the cursor without copying it first, and
        // null passes no cancellation signal. The cursor is closed in the finally block whether
        // the mapping succeeds or not.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Every column index is resolved by name once, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException when the table lacks a name, so
          // a missing or renamed column fails the Single instead of reading the wrong position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          final EventEntity _result;
          // Only the first row is read. moveToFirst returns false on an empty result, which leaves
          // the result null and leads to the exception further on.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            // Each nullable column is tested with isNull before it is read, so SQL NULL reaches
            // the entity as Java null. The same pattern repeats for every nullable text column
            // that follows.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            // type was written from an Integer, so getInt recovers it exactly, and NULL stays null
            // through the boxed Integer.
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // beginTime is first read as a boxed Long, null when the column is NULL, and then
            // passed to timestampToDate, which decides what a missing timestamp becomes.
            final Date _tmpBeginTime;
            final Long _tmp_14;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            // The Date built here is what callers compare against; it comes from the same number
            // that the interval test in the SQL used.
            _tmpBeginTime = converters.timestampToDate(_tmp_14);
            final Date _tmpEndTime;
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_15);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            // Each list column is read as raw text and rebuilt by stringToList, the inverse of the
            // listToString call in bind. NULL text is passed on to the converter as null.
            final List<String> _tmpDirectors;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfDirectors);
            }
            // The directors list comes from one text cell; what it looks like for NULL or empty
            // text depends only on stringToList.
            _tmpDirectors = converters.stringToList(_tmp_16);
            final List<String> _tmpActors;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_17);
            final List<String> _tmpWriters;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_18);
            final List<String> _tmpProductors;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_19);
            final List<String> _tmpFeatures;
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_20);
            final List<String> _tmpCountry;
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_21);
            // year is read with getInt and no isNull test, because the entity field is a primitive
            // int that cannot hold null; bind never stores NULL here.
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            // score is also a primitive and is read without a null test; bind always writes a
            // number here.
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            // Three-state decode: NULL gives null, 0 gives false and any other integer gives true,
            // so a stored 2 or -1 also reads as true.
            final Boolean _tmpCatchup;
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_22 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_22 != 0;
            }
            // fastVodEnabled has no null case on either side: bind always writes 1 or 0, and this
            // decodes any non-zero value as true.
            final boolean _tmpFastVodEnabled;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_23 != 0;
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_24 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_24 != 0;
            }
            // seguirViendoSeconds comes back as a boxed Integer, null for NULL, matching the type
            // bind wrote.
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_25;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_25 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_25 != 0;
            }
            // The three pictures columns form one optional EventImages. It is built when any of
            // them is non-NULL. A row with only a background value yields an EventImages holding
            // that value and two nulls, while three NULLs yield a null object.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            // deeplink_androidTv alone decides whether a DeepLink exists. A NULL column yields a
            // null DeepLink rather than one that holds null.
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // The constructor order differs from the column order: the images object follows
            // score, the deep link follows endBookmark, and the last two parameters receive null
            // because no column of this table fills them.
            _result = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
          } else {
            _result = null;
          }
          // A missing row surfaces as EmptyResultSetException, not as a null result. The message
          // includes the SQL text from _statement.getSql(), so callers must handle this error for "no
          // event".
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // Reached only with a non-null entity built from the first row.
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the mapping succeeded or threw.
          _cursor.close();
        }
      }

      // finalize returns the pooled query when the callable is garbage-collected, not at the end
      // of call. Until then the Single keeps its bound arguments and can be subscribed again.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<EventEntity> getEventAt(final String channelName, final long time) {
    // Two slots: channelName at 1 and time at 2. time is used for both ends of the BETWEEN test.
    final String _sql = "SELECT * FROM events WHERE channelName = ? AND (? BETWEEN beginTime AND endTime)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // This branch keeps a null name from reaching bindString; SQL then simply matches nothing.
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    _argIndex = 2;
    // Because the test is inclusive, an event that starts exactly at time and an event that ends
    // exactly at time both qualify. For a row 1000–2000, times 1000 and 2000 both match and 2001
    // does not.
    _statement.bindLong(_argIndex, time);
    // The Single wraps a new callable per call. Each subscription reads the table as it is at that
    // moment, so rows saved after the Single was created are visible to a later subscription.
    return RxRoom.createSingle(new Callable<EventEntity>() {
      @Override
      public EventEntity call() throws Exception {
        // The cursor is opened inside call, so the database is touched only when a subscriber
        // arrives.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name, so the mapping does not depend on the order in which SELECT
          // * returns them.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // Holds either the mapped first row or null; the null case becomes an error before
          // returning.
          final EventEntity _result;
          // A non-empty result always builds an entity from its first row, and any further rows
          // are left unread.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            // Nullable numeric columns use boxed types so NULL can be kept as null instead of
            // being turned into a number.
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final Date _tmpBeginTime;
            final Long _tmp_40;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_40);
            final Date _tmpEndTime;
            final Long _tmp_41;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_41);
            // duration is read with getDouble into a boxed Double, mirroring bindDouble on write.
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            // length comes back as a boxed Long, null for NULL, mirroring the nullable long
            // written by bind.
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final List<String> _tmpDirectors;
            final String _tmp_42;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_42 = null;
            } else {
              _tmp_42 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_42);
            final List<String> _tmpActors;
            final String _tmp_43;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_43 = null;
            } else {
              _tmp_43 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_43);
            final List<String> _tmpWriters;
            final String _tmp_44;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_44 = null;
            } else {
              _tmp_44 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_44);
            final List<String> _tmpProductors;
            final String _tmp_45;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_45 = null;
            } else {
              _tmp_45 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_45);
            final List<String> _tmpFeatures;
            final String _tmp_46;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_46 = null;
            } else {
              _tmp_46 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_46);
            final List<String> _tmpCountry;
            final String _tmp_47;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_47 = null;
            } else {
              _tmp_47 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_47);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            // season, episode and totalEpisode are read, like year, as primitives with no null
            // test, matching the primitive fields bind writes without null branches.
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            // score is read with getDouble and no null test, because the entity holds a primitive
            // double.
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            // catchup is decoded in two steps: the raw value first goes into a boxed Integer so
            // NULL survives, and only then is it compared with zero.
            final Boolean _tmpCatchup;
            final Integer _tmp_48;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_48 = null;
            } else {
              _tmp_48 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_48 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_48 != 0;
            }
            final boolean _tmpFastVodEnabled;
            final int _tmp_49;
            _tmp_49 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_49 != 0;
            // The two bookmarks are boxed Longs and keep NULL as null, matching the nullable Longs
            // bind writes.
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_50;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_50 = null;
            } else {
              _tmp_50 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_50 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_50 != 0;
            }
            // seguirViendoSeconds is read as a boxed Integer, the same type bind wrote with
            // bindLong.
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_51;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_51 = null;
            } else {
              _tmp_51 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_51 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_51 != 0;
            }
            // If only the photo column is set, the object is rebuilt with a null background and a
            // null poster, so partial image sets come back as they were saved.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            // A DeepLink object appears only when its single column holds a value.
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // Every mapped local goes into the same constructor call as in the other single-row
            // readers, with null for the two trailing parameters.
            _result = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
          } else {
            _result = null;
          }
          // An empty match fails the Single, so a caller that wants an optional result has to map
          // this error itself.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed before the result or exception leaves call.
          _cursor.close();
        }
      }

      // Returns the query object to Room's pool; until this runs, it holds the bound channelName
      // and time.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<EventEntity> getCurrentEvent(final String eventId) {
    // The eventId column is different from the id column that getNextEvent filters on.
    final String _sql = "SELECT * FROM events WHERE eventId = ? LIMIT 1";
    // One argument slot, for the eventId value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // eventId goes through bindString with no null branch.
    _statement.bindString(_argIndex, eventId);
    // createSingle does not switch threads, so the subscriber's scheduler decides where this query
    // runs.
    return RxRoom.createSingle(new Callable<EventEntity>() {
      @Override
      public EventEntity call() throws Exception {
        // With LIMIT 1 the cursor holds zero rows or one row.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The name lookups run even when the result is empty, so a missing column fails the
          // Single before the empty check does.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // Stays null only when no row carries the requested eventId.
          final EventEntity _result;
          // moveToFirst tells the empty result apart from the single row that LIMIT 1 allows.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // beginTime and endTime are rebuilt separately. A row may come back with one Date and,
            // for the other, whatever timestampToDate gives for null.
            final Date _tmpBeginTime;
            final Long _tmp_66;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_66 = null;
            } else {
              _tmp_66 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_66);
            // endTime, like beginTime, is a boxed Long before conversion, so NULL is passed to the
            // converter as null.
            final Date _tmpEndTime;
            final Long _tmp_67;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_67 = null;
            } else {
              _tmp_67 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_67);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            // The six list columns each go through the same read-then-stringToList step, one after
            // another.
            final List<String> _tmpDirectors;
            final String _tmp_68;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_68 = null;
            } else {
              _tmp_68 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_68);
            final List<String> _tmpActors;
            final String _tmp_69;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_69 = null;
            } else {
              _tmp_69 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_69);
            final List<String> _tmpWriters;
            final String _tmp_70;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_70 = null;
            } else {
              _tmp_70 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_70);
            final List<String> _tmpProductors;
            final String _tmp_71;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_71 = null;
            } else {
              _tmp_71 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_71);
            final List<String> _tmpFeatures;
            final String _tmp_72;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_72 = null;
            } else {
              _tmp_72 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_72);
            final List<String> _tmpCountry;
            final String _tmp_73;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_73 = null;
            } else {
              _tmp_73 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_73);
            // year is read as a plain int and always yields a number.
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            // catchup keeps null, false and true apart, as bind stored them.
            final Boolean _tmpCatchup;
            final Integer _tmp_74;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_74 = null;
            } else {
              _tmp_74 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_74 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_74 != 0;
            }
            final boolean _tmpFastVodEnabled;
            final int _tmp_75;
            _tmp_75 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_75 != 0;
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            // allowRecord decodes the same way as catchup: a stored 0 reads as false, not as null.
            final Boolean _tmpAllowRecord;
            final Integer _tmp_76;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_76 = null;
            } else {
              _tmp_76 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_76 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_76 != 0;
            }
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_77;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_77 = null;
            } else {
              _tmp_77 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_77 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_77 != 0;
            }
            // The images object is rebuilt from the three pictures columns only when at least one
            // holds a value.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            // The outer test already requires the column to be non-NULL, so a DeepLink built here
            // holds a non-null androidTv.
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // The entity's eventId field equals the argument bound when the method was called.
            _result = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
          } else {
            _result = null;
          }
          // No row with that eventId is reported as an error, not as an empty success.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, so a failed mapping does not leave the cursor open.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is collected, so repeated
      // subscriptions reuse the bound eventId.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<EventEntity> getNextEvent(final String id) {
    // The filter is on id, not on eventId or on any time column.
    final String _sql = "SELECT * FROM events WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id goes through bindString with no null branch.
    _statement.bindString(_argIndex, id);
    // The callable maps a row exactly as the other single-row readers do; only the SQL and the
    // bound value differ.
    return RxRoom.createSingle(new Callable<EventEntity>() {
      @Override
      public EventEntity call() throws Exception {
        // The query runs only when a subscriber arrives, and again for each later subscriber.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // Stays null when no row has this id, which triggers the error before returning.
          final EventEntity _result;
          // With LIMIT 1 there is at most one row, so taking the first is taking the only one.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            // type is a boxed Integer, so an absent type stays null instead of becoming 0.
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // The begin time is read as a raw number before timestampToDate turns it into a Date.
            final Date _tmpBeginTime;
            final Long _tmp_92;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_92 = null;
            } else {
              _tmp_92 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_92);
            final Date _tmpEndTime;
            final Long _tmp_93;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_93 = null;
            } else {
              _tmp_93 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_93);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            // length is nullable and read as a boxed Long.
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final List<String> _tmpDirectors;
            final String _tmp_94;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_94 = null;
            } else {
              _tmp_94 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_94);
            final List<String> _tmpActors;
            final String _tmp_95;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_95 = null;
            } else {
              _tmp_95 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_95);
            final List<String> _tmpWriters;
            final String _tmp_96;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_96 = null;
            } else {
              _tmp_96 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_96);
            final List<String> _tmpProductors;
            final String _tmp_97;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_97 = null;
            } else {
              _tmp_97 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_97);
            final List<String> _tmpFeatures;
            final String _tmp_98;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_98 = null;
            } else {
              _tmp_98 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_98);
            final List<String> _tmpCountry;
            final String _tmp_99;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_99 = null;
            } else {
              _tmp_99 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_99);
            // year has no null handling on read because it has none on write.
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            // score has no null handling on read because bind always writes it.
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            final Boolean _tmpCatchup;
            final Integer _tmp_100;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_100 = null;
            } else {
              _tmp_100 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_100 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_100 != 0;
            }
            final boolean _tmpFastVodEnabled;
            final int _tmp_101;
            _tmp_101 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_101 != 0;
            // startBookmark and endBookmark are independent nullable Longs; either can be null
            // without the other.
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_102;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_102 = null;
            } else {
              _tmp_102 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_102 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_102 != 0;
            }
            // seguirViendoSeconds keeps NULL as null and otherwise holds the stored Integer.
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_103;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_103 = null;
            } else {
              _tmp_103 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_103 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_103 != 0;
            }
            // All three pictures columns being NULL is the only case that yields a null
            // EventImages.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            // The deep link column is tested once to decide whether the object exists.
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // The two trailing constructor parameters are always null for rows read through this
            // DAO.
            _result = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
          } else {
            _result = null;
          }
          // A missing id fails the Single; callers that treat absence as normal must handle
          // EmptyResultSetException.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on both the success path and the error path.
          _cursor.close();
        }
      }

      // Releases the pooled query holding the bound id once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EventEntity>> getEventsInRange(final String channel, final long from,
      final long to) {
    // The first OR branch keeps an event already running at from; the second keeps events that
    // start in the half-open span from to to. The two branches can both hold for the same row, but
    // each row appears once.
    final String _sql = "SELECT * FROM events WHERE channel == ? AND ((? BETWEEN beginTime AND endTime) OR (beginTime >= ? AND beginTime < ?)) ORDER BY beginTime ASC";
    // Four slots: channel, then from twice, then to.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null channel is bound as NULL; channel == NULL is never true, so the result is an empty
    // list.
    if (channel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channel);
    }
    _argIndex = 2;
    // from fills slots 2 and 3 because the SQL uses it in both branches.
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    // This second copy of from is the inclusive lower bound on beginTime.
    _statement.bindLong(_argIndex, from);
    _argIndex = 4;
    // to is an exclusive upper bound on beginTime only. endTime is not compared with it, so an
    // event that starts just before to is kept even when it runs far past to.
    _statement.bindLong(_argIndex, to);
    // The list is built only on subscription, and each subscription re-reads the table.
    return RxRoom.createSingle(new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // The cursor delivers rows in the ORDER BY beginTime ASC order.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved once and reused for every row of the loop.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // getCount sizes the list to the number of rows up front. An empty result gives an empty
          // list, so list queries never raise EmptyResultSetException.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once,
          // in beginTime order.
          while(_cursor.moveToNext()) {
            // Each row gets fresh locals and a new entity; nothing carries over from the previous
            // row.
            final EventEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Each row's begin time is converted on its own, so one row with a NULL time does not
            // affect the others.
            final Date _tmpBeginTime;
            final Long _tmp_118;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_118 = null;
            } else {
              _tmp_118 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_118);
            final Date _tmpEndTime;
            final Long _tmp_119;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_119 = null;
            } else {
              _tmp_119 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_119);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final List<String> _tmpDirectors;
            final String _tmp_120;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_120 = null;
            } else {
              _tmp_120 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_120);
            final List<String> _tmpActors;
            final String _tmp_121;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_121 = null;
            } else {
              _tmp_121 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_121);
            final List<String> _tmpWriters;
            final String _tmp_122;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_122 = null;
            } else {
              _tmp_122 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_122);
            final List<String> _tmpProductors;
            final String _tmp_123;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_123 = null;
            } else {
              _tmp_123 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_123);
            final List<String> _tmpFeatures;
            final String _tmp_124;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_124 = null;
            } else {
              _tmp_124 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_124);
            final List<String> _tmpCountry;
            final String _tmp_125;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_125 = null;
            } else {
              _tmp_125 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_125);
            // year is read as a primitive int for every row.
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            // catchup is decoded per row with the three-state rule.
            final Boolean _tmpCatchup;
            final Integer _tmp_126;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_126 = null;
            } else {
              _tmp_126 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_126 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_126 != 0;
            }
            // fastVodEnabled is a plain boolean per row: non-zero is true.
            final boolean _tmpFastVodEnabled;
            final int _tmp_127;
            _tmp_127 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_127 != 0;
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_128;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_128 = null;
            } else {
              _tmp_128 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_128 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_128 != 0;
            }
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_129;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_129 = null;
            } else {
              _tmp_129 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_129 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_129 != 0;
            }
            // Each row gets its own EventImages or null, depending on its three pictures columns.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // Built with the same argument order as the single-row readers, with null for the last
            // two parameters.
            _item = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
            // Rows are appended in cursor order, which the ORDER BY makes ascending beginTime.
            _result.add(_item);
          }
          // The returned list may be empty, and it is a new list for each subscription.
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws partway through the list.
          _cursor.close();
        }
      }

      // Returns the pooled query holding channel, from and to once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> countEvents(final String channelName, final long time) {
    // The WHERE clause is the same one getEventsLimited pages through, so this count is the total
    // number of rows those pages cover.
    final String _sql = "SELECT COUNT(*) FROM events WHERE channelName = ? AND ((? BETWEEN beginTime AND endTime) OR ? <= beginTime)";
    // Three slots: channelName, then time twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null name is bound as NULL, which matches no row, so the count is 0.
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    _argIndex = 2;
    // time goes into slots 2 and 3, one for each place the SQL uses it.
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    // The second copy of time is the lower bound for rows that start later.
    _statement.bindLong(_argIndex, time);
    // Emits a boxed Integer once per subscription.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The aggregate query yields exactly one row.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Null only if the single aggregate cell is NULL.
          final Integer _result;
          // COUNT(*) returns one row even when nothing matches, so moveToFirst succeeds and zero
          // matches emit 0. The EmptyResultSetException branch is reached only if that single
          // value is NULL.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read by position because the result holds a single aggregate column.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // With no matches this is 0, not null.
            _result = _tmp;
          } else {
            _result = null;
          }
          // Guards against a NULL aggregate; COUNT(*) returns a number, including 0.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // Auto-unboxing is not involved here; the Single carries the boxed Integer.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query with its three bound values once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EventEntity>> getEventsLimited(final String channelName, final int offset,
      final long time) {
    // The page size of 10 is fixed in the SQL text; only the offset is a parameter.
    final String _sql = "SELECT * FROM events\n"
            + "    WHERE channelName = ? AND ((? BETWEEN beginTime AND endTime) OR ? <= beginTime)\n"
            + "    ORDER BY beginTime ASC\n"
            + "    LIMIT 10\n"
            + "    OFFSET ?\n"
            + "    ";
    // Four slots: channelName, time twice and offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null name is bound as NULL, which matches nothing, so every page is empty.
    if (channelName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelName);
    }
    _argIndex = 2;
    // time appears twice, as in countEvents, once inside BETWEEN and once as the lower bound on
    // beginTime.
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    // offset is an int widened to long for binding into slot 4.
    _statement.bindLong(_argIndex, offset);
    // The page is read from the table as it is at subscription time; rows added between pages can
    // shift later offsets.
    return RxRoom.createSingle(new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // Rows arrive in beginTime order, already limited to the requested page.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // Sized from the page's row count, at most 10.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          // Visits each row of the page once.
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Begin and end times are converted per row, as in the other list reader.
            final Date _tmpBeginTime;
            final Long _tmp_144;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_144 = null;
            } else {
              _tmp_144 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_144);
            final Date _tmpEndTime;
            final Long _tmp_145;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_145 = null;
            } else {
              _tmp_145 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_145);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final List<String> _tmpDirectors;
            final String _tmp_146;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_146 = null;
            } else {
              _tmp_146 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_146);
            final List<String> _tmpActors;
            final String _tmp_147;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_147 = null;
            } else {
              _tmp_147 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_147);
            final List<String> _tmpWriters;
            final String _tmp_148;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_148 = null;
            } else {
              _tmp_148 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_148);
            final List<String> _tmpProductors;
            final String _tmp_149;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_149 = null;
            } else {
              _tmp_149 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_149);
            final List<String> _tmpFeatures;
            final String _tmp_150;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_150 = null;
            } else {
              _tmp_150 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_150);
            final List<String> _tmpCountry;
            final String _tmp_151;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_151 = null;
            } else {
              _tmp_151 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_151);
            // year is read as a primitive int for each row of the page.
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            final Boolean _tmpCatchup;
            final Integer _tmp_152;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_152 = null;
            } else {
              _tmp_152 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_152 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_152 != 0;
            }
            final boolean _tmpFastVodEnabled;
            final int _tmp_153;
            _tmp_153 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_153 != 0;
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_154;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_154 = null;
            } else {
              _tmp_154 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_154 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_154 != 0;
            }
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_155;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_155 = null;
            } else {
              _tmp_155 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_155 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_155 != 0;
            }
            // The pictures object is rebuilt per row using the any-non-NULL rule.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // Each row's entity carries null in the last two constructor parameters.
            _item = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
            // Rows keep the ascending beginTime order of the page.
            _result.add(_item);
          }
          // Fewer than 10 entries means the page reached the end of the matching rows; zero means
          // offset was past the end.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query with its four bound values once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<EventEntity>> getEventsForChannels(final List<String> channelNames,
      final long time) {
    // The builder produces SQL that contains only placeholders, never the channel names
    // themselves.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE channelName in (");
    // channelNames must not be null, since its size is read directly. With an empty list the text
    // reads in (), which SQLite accepts as a list that matches nothing, so the result is an empty
    // list.
    final int _inputSize = channelNames.size();
    // One placeholder per channel name, comma separated
    for (int i = 0; i < _inputSize; i++) {
      _stringBuilder.append("?");
      if (i < _inputSize - 1) {
        _stringBuilder.append(",");
      }
    }
    // For three names the text so far reads in (?,?,?) and this closes the list before the time
    // test.
    _stringBuilder.append(") AND (");
    // The time placeholder follows all the name placeholders, so it takes the last slot.
    _stringBuilder.append("?");
    // Inclusive test: an event that starts or ends exactly at time is included.
    _stringBuilder.append(" BETWEEN beginTime AND endTime) ORDER BY beginTime ASC");
    final String _sql = _stringBuilder.toString();
    // One slot per name plus one for time; for example, 3 names need 4 slots and time goes into
    // slot 4.
    final int _argCount = _inputSize + 1;
    // The pooled query is sized to this exact count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Names are bound in iteration order into slots 1 to n. A null name is bound as NULL and
    // matches no row, because IN never matches NULL.
    for (String _item : channelNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Moves to the next slot, one per name.
      _argIndex ++;
    }
    // Set explicitly to n + 1, which is also where the loop left the counter.
    _argIndex = 1 + _inputSize;
    // time fills the final slot.
    _statement.bindLong(_argIndex, time);
    // Duplicate names in the list do not duplicate rows; each matching row appears once.
    return RxRoom.createSingle(new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // Rows arrive sorted by beginTime across every listed channel.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // Sized from the row count; empty when no listed channel has an event at time.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          // Each row may come from a different channel; channelName on the entity tells which.
          while(_cursor.moveToNext()) {
            // Named _item_1 because _item is already the loop variable for binding names in this
            // method.
            final EventEntity _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Times are converted per row with the shared converter.
            final Date _tmpBeginTime;
            final Long _tmp_170;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_170 = null;
            } else {
              _tmp_170 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_170);
            final Date _tmpEndTime;
            final Long _tmp_171;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_171 = null;
            } else {
              _tmp_171 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_171);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final List<String> _tmpDirectors;
            final String _tmp_172;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_172 = null;
            } else {
              _tmp_172 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_172);
            final List<String> _tmpActors;
            final String _tmp_173;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_173 = null;
            } else {
              _tmp_173 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_173);
            final List<String> _tmpWriters;
            final String _tmp_174;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_174 = null;
            } else {
              _tmp_174 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_174);
            final List<String> _tmpProductors;
            final String _tmp_175;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_175 = null;
            } else {
              _tmp_175 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_175);
            final List<String> _tmpFeatures;
            final String _tmp_176;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_176 = null;
            } else {
              _tmp_176 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_176);
            final List<String> _tmpCountry;
            final String _tmp_177;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_177 = null;
            } else {
              _tmp_177 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_177);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            final Boolean _tmpCatchup;
            final Integer _tmp_178;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_178 = null;
            } else {
              _tmp_178 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_178 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_178 != 0;
            }
            final boolean _tmpFastVodEnabled;
            final int _tmp_179;
            _tmp_179 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_179 != 0;
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_180;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_180 = null;
            } else {
              _tmp_180 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_180 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_180 != 0;
            }
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_181;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_181 = null;
            } else {
              _tmp_181 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_181 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_181 != 0;
            }
            // Per-row pictures object, built only when some pictures column is set.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // Same constructor order as in the other readers.
            _item_1 = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
            // Appended in ascending beginTime order.
            _result.add(_item_1);
          }
          // One list for all channels; a caller that needs per-channel groups must split it by
          // channelName.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query, which holds one bound value per name plus time.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<EventEntity> getEventBefore(final String channel, final long time) {
    // endTime <= ? is inclusive, so an event ending exactly at time counts as before it. The rows
    // are sorted by beginTime, not endTime.
    final String _sql = "SELECT * FROM events WHERE channel = ? AND endTime <= ? ORDER BY beginTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // channel goes through bindString with no null branch.
    _statement.bindString(_argIndex, channel);
    _argIndex = 2;
    // time is the inclusive upper bound on endTime.
    _statement.bindLong(_argIndex, time);
    // Each subscription re-runs the search against the current table.
    return RxRoom.createSingle(new Callable<EventEntity>() {
      @Override
      public EventEntity call() throws Exception {
        // LIMIT 1 leaves at most one row in the cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // Null only when nothing on the channel has ended by time.
          final EventEntity _result;
          // The single row, if any, is the one with the greatest beginTime among the finished
          // events.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Its beginTime is converted like any other row's, through timestampToDate.
            final Date _tmpBeginTime;
            final Long _tmp_196;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_196 = null;
            } else {
              _tmp_196 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_196);
            final Date _tmpEndTime;
            final Long _tmp_197;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_197 = null;
            } else {
              _tmp_197 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_197);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final List<String> _tmpDirectors;
            final String _tmp_198;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_198 = null;
            } else {
              _tmp_198 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_198);
            final List<String> _tmpActors;
            final String _tmp_199;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_199 = null;
            } else {
              _tmp_199 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_199);
            final List<String> _tmpWriters;
            final String _tmp_200;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_200 = null;
            } else {
              _tmp_200 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_200);
            final List<String> _tmpProductors;
            final String _tmp_201;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_201 = null;
            } else {
              _tmp_201 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_201);
            final List<String> _tmpFeatures;
            final String _tmp_202;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_202 = null;
            } else {
              _tmp_202 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_202);
            final List<String> _tmpCountry;
            final String _tmp_203;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_203 = null;
            } else {
              _tmp_203 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_203);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            // score is read as a primitive double.
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            final Boolean _tmpCatchup;
            final Integer _tmp_204;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_204 = null;
            } else {
              _tmp_204 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_204 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_204 != 0;
            }
            final boolean _tmpFastVodEnabled;
            final int _tmp_205;
            _tmp_205 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_205 != 0;
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_206;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_206 = null;
            } else {
              _tmp_206 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_206 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_206 != 0;
            }
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_207;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_207 = null;
            } else {
              _tmp_207 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_207 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_207 != 0;
            }
            // Pictures are rebuilt with the any-non-NULL rule.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // Built with null for the last two constructor parameters.
            _result = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
          } else {
            _result = null;
          }
          // Nothing finished by time on this channel is reported as an error.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally on both paths.
          _cursor.close();
        }
      }

      // Releases the pooled query holding channel and time once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<EventEntity> getEventAfter(final String channel, final long time) {
    // beginTime >= ? with ascending order and LIMIT 1 selects the nearest start at or after time.
    final String _sql = "SELECT * FROM events WHERE channel = ? AND beginTime >= ? ORDER BY beginTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // channel goes through bindString with no null branch.
    _statement.bindString(_argIndex, channel);
    _argIndex = 2;
    // time is the inclusive lower bound on beginTime.
    _statement.bindLong(_argIndex, time);
    // The search runs on subscription and again on each later subscription.
    return RxRoom.createSingle(new Callable<EventEntity>() {
      @Override
      public EventEntity call() throws Exception {
        // At most one row, the one with the smallest qualifying beginTime.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfChannelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCode");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDirectors = CursorUtil.getColumnIndexOrThrow(_cursor, "directors");
          final int _cursorIndexOfActors = CursorUtil.getColumnIndexOrThrow(_cursor, "actors");
          final int _cursorIndexOfWriters = CursorUtil.getColumnIndexOrThrow(_cursor, "writers");
          final int _cursorIndexOfProductors = CursorUtil.getColumnIndexOrThrow(_cursor, "productors");
          final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTitle");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfSynopsisLong = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisLong");
          final int _cursorIndexOfSerieId = CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          final int _cursorIndexOfOriginalEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "originalEpisodeTitle");
          final int _cursorIndexOfSynopsisEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsisEpisode");
          final int _cursorIndexOfAgeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ageCode");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIntraCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "intraCategory");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "urlRecording");
          final int _cursorIndexOfCatchup = CursorUtil.getColumnIndexOrThrow(_cursor, "catchup");
          final int _cursorIndexOfFastVodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "fastVodEnabled");
          final int _cursorIndexOfStartBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "startBookmark");
          final int _cursorIndexOfEndBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "endBookmark");
          final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
          final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
          final int _cursorIndexOfAllowRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "allowRecord");
          final int _cursorIndexOfSeguirViendoSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "seguirViendoSeconds");
          final int _cursorIndexOfLogoGris = CursorUtil.getColumnIndexOrThrow(_cursor, "logoGris");
          final int _cursorIndexOfLogoBlanco = CursorUtil.getColumnIndexOrThrow(_cursor, "logoBlanco");
          final int _cursorIndexOfLogoColor = CursorUtil.getColumnIndexOrThrow(_cursor, "logoColor");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfOfferClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "offerClaim");
          final int _cursorIndexOfControlParental = CursorUtil.getColumnIndexOrThrow(_cursor, "controlParental");
          final int _cursorIndexOfMoviePicturesBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_background");
          final int _cursorIndexOfMoviePicturesPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_poster");
          final int _cursorIndexOfMoviePicturesPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures_photo");
          final int _cursorIndexOfDeepLinkAndroidTv = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplink_androidTv");
          // Null only when no event on the channel starts at or after time.
          final EventEntity _result;
          // The single row, if present, is mapped in the same way as in every other reader.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpKind;
            if (_cursor.isNull(_cursorIndexOfKind)) {
              _tmpKind = null;
            } else {
              _tmpKind = _cursor.getString(_cursorIndexOfKind);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpChannel;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmpChannel = null;
            } else {
              _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            }
            final String _tmpChannelCode;
            if (_cursor.isNull(_cursorIndexOfChannelCode)) {
              _tmpChannelCode = null;
            } else {
              _tmpChannelCode = _cursor.getString(_cursorIndexOfChannelCode);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            // Its beginTime, once converted, is at or after the requested time.
            final Date _tmpBeginTime;
            final Long _tmp_222;
            if (_cursor.isNull(_cursorIndexOfBeginTime)) {
              _tmp_222 = null;
            } else {
              _tmp_222 = _cursor.getLong(_cursorIndexOfBeginTime);
            }
            _tmpBeginTime = converters.timestampToDate(_tmp_222);
            final Date _tmpEndTime;
            final Long _tmp_223;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_223 = null;
            } else {
              _tmp_223 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = converters.timestampToDate(_tmp_223);
            final Double _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
            }
            final Long _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getLong(_cursorIndexOfLength);
            }
            final List<String> _tmpDirectors;
            final String _tmp_224;
            if (_cursor.isNull(_cursorIndexOfDirectors)) {
              _tmp_224 = null;
            } else {
              _tmp_224 = _cursor.getString(_cursorIndexOfDirectors);
            }
            _tmpDirectors = converters.stringToList(_tmp_224);
            final List<String> _tmpActors;
            final String _tmp_225;
            if (_cursor.isNull(_cursorIndexOfActors)) {
              _tmp_225 = null;
            } else {
              _tmp_225 = _cursor.getString(_cursorIndexOfActors);
            }
            _tmpActors = converters.stringToList(_tmp_225);
            final List<String> _tmpWriters;
            final String _tmp_226;
            if (_cursor.isNull(_cursorIndexOfWriters)) {
              _tmp_226 = null;
            } else {
              _tmp_226 = _cursor.getString(_cursorIndexOfWriters);
            }
            _tmpWriters = converters.stringToList(_tmp_226);
            final List<String> _tmpProductors;
            final String _tmp_227;
            if (_cursor.isNull(_cursorIndexOfProductors)) {
              _tmp_227 = null;
            } else {
              _tmp_227 = _cursor.getString(_cursorIndexOfProductors);
            }
            _tmpProductors = converters.stringToList(_tmp_227);
            final List<String> _tmpFeatures;
            final String _tmp_228;
            if (_cursor.isNull(_cursorIndexOfFeatures)) {
              _tmp_228 = null;
            } else {
              _tmp_228 = _cursor.getString(_cursorIndexOfFeatures);
            }
            _tmpFeatures = converters.stringToList(_tmp_228);
            final List<String> _tmpCountry;
            final String _tmp_229;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmp_229 = null;
            } else {
              _tmp_229 = _cursor.getString(_cursorIndexOfCountry);
            }
            _tmpCountry = converters.stringToList(_tmp_229);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            final String _tmpLanguage;
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _tmpLanguage = null;
            } else {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
            }
            final String _tmpSynopsis;
            if (_cursor.isNull(_cursorIndexOfSynopsis)) {
              _tmpSynopsis = null;
            } else {
              _tmpSynopsis = _cursor.getString(_cursorIndexOfSynopsis);
            }
            final String _tmpSynopsisLong;
            if (_cursor.isNull(_cursorIndexOfSynopsisLong)) {
              _tmpSynopsisLong = null;
            } else {
              _tmpSynopsisLong = _cursor.getString(_cursorIndexOfSynopsisLong);
            }
            final String _tmpSerieId;
            if (_cursor.isNull(_cursorIndexOfSerieId)) {
              _tmpSerieId = null;
            } else {
              _tmpSerieId = _cursor.getString(_cursorIndexOfSerieId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpTotalEpisode;
            _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            final String _tmpOriginalEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalEpisodeTitle)) {
              _tmpOriginalEpisodeTitle = null;
            } else {
              _tmpOriginalEpisodeTitle = _cursor.getString(_cursorIndexOfOriginalEpisodeTitle);
            }
            final String _tmpSynopsisEpisode;
            if (_cursor.isNull(_cursorIndexOfSynopsisEpisode)) {
              _tmpSynopsisEpisode = null;
            } else {
              _tmpSynopsisEpisode = _cursor.getString(_cursorIndexOfSynopsisEpisode);
            }
            final String _tmpAgeCode;
            if (_cursor.isNull(_cursorIndexOfAgeCode)) {
              _tmpAgeCode = null;
            } else {
              _tmpAgeCode = _cursor.getString(_cursorIndexOfAgeCode);
            }
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpIntraCategory;
            if (_cursor.isNull(_cursorIndexOfIntraCategory)) {
              _tmpIntraCategory = null;
            } else {
              _tmpIntraCategory = _cursor.getString(_cursorIndexOfIntraCategory);
            }
            final String _tmpQuality;
            if (_cursor.isNull(_cursorIndexOfQuality)) {
              _tmpQuality = null;
            } else {
              _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpUrlRecording;
            if (_cursor.isNull(_cursorIndexOfUrlRecording)) {
              _tmpUrlRecording = null;
            } else {
              _tmpUrlRecording = _cursor.getString(_cursorIndexOfUrlRecording);
            }
            final Boolean _tmpCatchup;
            final Integer _tmp_230;
            if (_cursor.isNull(_cursorIndexOfCatchup)) {
              _tmp_230 = null;
            } else {
              _tmp_230 = _cursor.getInt(_cursorIndexOfCatchup);
            }
            if (_tmp_230 == null) {
              _tmpCatchup = null;
            } else {
              _tmpCatchup = _tmp_230 != 0;
            }
            // fastVodEnabled decodes non-zero as true.
            final boolean _tmpFastVodEnabled;
            final int _tmp_231;
            _tmp_231 = _cursor.getInt(_cursorIndexOfFastVodEnabled);
            _tmpFastVodEnabled = _tmp_231 != 0;
            final Long _tmpStartBookmark;
            if (_cursor.isNull(_cursorIndexOfStartBookmark)) {
              _tmpStartBookmark = null;
            } else {
              _tmpStartBookmark = _cursor.getLong(_cursorIndexOfStartBookmark);
            }
            final Long _tmpEndBookmark;
            if (_cursor.isNull(_cursorIndexOfEndBookmark)) {
              _tmpEndBookmark = null;
            } else {
              _tmpEndBookmark = _cursor.getLong(_cursorIndexOfEndBookmark);
            }
            final String _tmpApp;
            if (_cursor.isNull(_cursorIndexOfApp)) {
              _tmpApp = null;
            } else {
              _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpAppName;
            if (_cursor.isNull(_cursorIndexOfAppName)) {
              _tmpAppName = null;
            } else {
              _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
            }
            final Boolean _tmpAllowRecord;
            final Integer _tmp_232;
            if (_cursor.isNull(_cursorIndexOfAllowRecord)) {
              _tmp_232 = null;
            } else {
              _tmp_232 = _cursor.getInt(_cursorIndexOfAllowRecord);
            }
            if (_tmp_232 == null) {
              _tmpAllowRecord = null;
            } else {
              _tmpAllowRecord = _tmp_232 != 0;
            }
            final Integer _tmpSeguirViendoSeconds;
            if (_cursor.isNull(_cursorIndexOfSeguirViendoSeconds)) {
              _tmpSeguirViendoSeconds = null;
            } else {
              _tmpSeguirViendoSeconds = _cursor.getInt(_cursorIndexOfSeguirViendoSeconds);
            }
            final String _tmpLogoGris;
            if (_cursor.isNull(_cursorIndexOfLogoGris)) {
              _tmpLogoGris = null;
            } else {
              _tmpLogoGris = _cursor.getString(_cursorIndexOfLogoGris);
            }
            final String _tmpLogoBlanco;
            if (_cursor.isNull(_cursorIndexOfLogoBlanco)) {
              _tmpLogoBlanco = null;
            } else {
              _tmpLogoBlanco = _cursor.getString(_cursorIndexOfLogoBlanco);
            }
            final String _tmpLogoColor;
            if (_cursor.isNull(_cursorIndexOfLogoColor)) {
              _tmpLogoColor = null;
            } else {
              _tmpLogoColor = _cursor.getString(_cursorIndexOfLogoColor);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpPlan;
            if (_cursor.isNull(_cursorIndexOfPlan)) {
              _tmpPlan = null;
            } else {
              _tmpPlan = _cursor.getString(_cursorIndexOfPlan);
            }
            final String _tmpOfferClaim;
            if (_cursor.isNull(_cursorIndexOfOfferClaim)) {
              _tmpOfferClaim = null;
            } else {
              _tmpOfferClaim = _cursor.getString(_cursorIndexOfOfferClaim);
            }
            final Boolean _tmpControlParental;
            final Integer _tmp_233;
            if (_cursor.isNull(_cursorIndexOfControlParental)) {
              _tmp_233 = null;
            } else {
              _tmp_233 = _cursor.getInt(_cursorIndexOfControlParental);
            }
            if (_tmp_233 == null) {
              _tmpControlParental = null;
            } else {
              _tmpControlParental = _tmp_233 != 0;
            }
            // The pictures object exists only when at least one pictures column is set.
            final EventEntity.EventImages _tmpMoviePictures;
            if ( !(_cursor.isNull(_cursorIndexOfMoviePicturesBackground) && _cursor.isNull(_cursorIndexOfMoviePicturesPoster) && _cursor.isNull(_cursorIndexOfMoviePicturesPhoto))) {
              final String _tmpBackground;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesBackground)) {
                _tmpBackground = null;
              } else {
                _tmpBackground = _cursor.getString(_cursorIndexOfMoviePicturesBackground);
              }
              final String _tmpPoster;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPoster)) {
                _tmpPoster = null;
              } else {
                _tmpPoster = _cursor.getString(_cursorIndexOfMoviePicturesPoster);
              }
              final String _tmpPhoto;
              if (_cursor.isNull(_cursorIndexOfMoviePicturesPhoto)) {
                _tmpPhoto = null;
              } else {
                _tmpPhoto = _cursor.getString(_cursorIndexOfMoviePicturesPhoto);
              }
              _tmpMoviePictures = new EventEntity.EventImages(_tmpBackground, _tmpPoster, _tmpPhoto);
            } else {
              _tmpMoviePictures = null;
            }
            // The DeepLink exists only when the deep link column is set.
            final EventEntity.DeepLink _tmpDeepLink;
            if ( !(_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv))) {
              final String _tmpAndroidTv;
              if (_cursor.isNull(_cursorIndexOfDeepLinkAndroidTv)) {
                _tmpAndroidTv = null;
              } else {
                _tmpAndroidTv = _cursor.getString(_cursorIndexOfDeepLinkAndroidTv);
              }
              _tmpDeepLink = new EventEntity.DeepLink(_tmpAndroidTv);
            } else {
              _tmpDeepLink = null;
            }
            // Built with null for the last two constructor parameters.
            _result = new EventEntity(_tmpId,_tmpEventId,_tmpProgramId,_tmpKind,_tmpType,_tmpChannel,_tmpChannelCode,_tmpChannelName,_tmpBeginTime,_tmpEndTime,_tmpDuration,_tmpLength,_tmpDirectors,_tmpActors,_tmpWriters,_tmpProductors,_tmpFeatures,_tmpCountry,_tmpYear,_tmpTitle,_tmpOriginalTitle,_tmpLanguage,_tmpSynopsis,_tmpSynopsisLong,_tmpSerieId,_tmpSeasonId,_tmpSeason,_tmpEpisode,_tmpTotalEpisode,_tmpEpisodeTitle,_tmpOriginalEpisodeTitle,_tmpSynopsisEpisode,_tmpAgeCode,_tmpCategory,_tmpIntraCategory,_tmpQuality,_tmpGender,_tmpScore,_tmpMoviePictures,_tmpUrl,_tmpUrlRecording,_tmpCatchup,_tmpFastVodEnabled,_tmpStartBookmark,_tmpEndBookmark,_tmpDeepLink,_tmpApp,_tmpAppName,_tmpAllowRecord,_tmpSeguirViendoSeconds,_tmpLogoGris,_tmpLogoBlanco,_tmpLogoColor,_tmpDescription,_tmpPlan,_tmpOfferClaim,_tmpControlParental,null,null);
          } else {
            _result = null;
          }
          // No later event is reported as an error rather than as an empty success.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          // Emitted once per subscription.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query holding channel and time once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
