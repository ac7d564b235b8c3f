/*
 * Provides one shared object whose behavior comes entirely from its superclass.
 */
package app.scheduler

object DefaultDispatcher : android.support.v4.media.a_2()
