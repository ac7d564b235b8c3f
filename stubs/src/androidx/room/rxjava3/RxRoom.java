// Stand-in for androidx.room:room-rxjava3, which no reachable registry serves (2.6.1, 2.5.2 and
// 2.4.3 were asked for). It holds only the members the app's DAOs call; the queries themselves
// run through room-runtime (RoomDatabase, RoomSQLiteQuery, DBUtil) inside the callables.
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.Callable;

/** Rx entry points for the Room-generated DAO code. */
public final class RxRoom {
    private RxRoom() {
    }

    /**
     * A Single that runs the query callable on each subscription. A query with no row ends in
     * EmptyResultSetException; any other failure of the callable reaches the subscriber as well.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
