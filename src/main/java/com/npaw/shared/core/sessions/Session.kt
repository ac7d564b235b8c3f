/*
 * Keeps a tree of sessions whose lifecycle state flows from parent to children. Each state change
 * notifies listeners, then reaches every child. STOPPED and EXPIRED also dispose the session.
 * Config, value, activity and expiry are resolved up the root chain. A single ReentrantLock guards
 * the listener and child lists.
 */
package com.npaw.shared.core.sessions

import com.npaw.shared.core.nqs.Config

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

abstract class Session(config: Config, val rootSession: Session?) {

    sealed class State {
        object INIT : State()
        object READY : State()
        object STOPPED : State()
        object EXPIRED : State()
        object WILL_STOP : State()
    }


    private val listeners = mutableListOf<(oldState: State, newState: State) -> Unit>()
    private val childSessions = mutableListOf<Session>()
    private val lock = ReentrantLock()
    private var ownConfig = config

    open var currentState: State = State.INIT
        set(value) {
            // Captured before the field changes so listeners get the real previous state; the
            // setter itself does not skip equal values, only updateState does.
            val prevState = currentState
            field = value
            lock.withLock {
                value.let { newState ->
                    listeners.forEach { listener ->
                        listener(prevState, newState)
                    }
                }
                propagateStateToChildren(newState = value)
                // Listeners and children are notified first and only then cleared by disposed, so
                // all of them still see the terminal state.
                if (value == State.STOPPED || value == State.EXPIRED) {
                    disposed()
                }
            }
        }

    init {
        // Registering with the parent pushes its current state at once, e.g. a parent already
        // READY moves this new INIT child to READY.
        rootSession?.addChildSession(this)
    }

    private fun propagateStateToChildren(newState: State) {
        lock.withLock {
            // A copy is iterated because a child reaching STOPPED or EXPIRED calls
            // removeChildSession on this parent mid-loop; the reentrant lock lets that same thread
            // back in.
            childSessions.toList().forEach {
                it.onParentStateChanged(newState = newState)
            }
        }
    }

    fun addChildSession(child: Session) {
        lock.withLock {
            childSessions.add(child)
            propagateStateToChildren(newState = state)
        }
    }


    fun areAllChildrenDone(): Boolean {
        lock.withLock {
            // With no children this returns true.
            return childSessions.all {
                it.state == State.STOPPED || it.state == State.EXPIRED
            }
        }
    }

    fun disposed() {
        lock.withLock {
            listeners.clear()
            childSessions.clear()
            rootSession?.removeChildSession(this)
        }
    }

    fun getChildSessions(): List<Session> {
        lock.withLock {
            return childSessions.toList()
        }
    }


    open fun isActive(): Boolean {
        // A session without a root is judged on its own state; otherwise every ancestor must also
        // be active.
        return ((state == State.READY || state == State.WILL_STOP) && (rootSession?.isActive()
            ?: true))
    }

    open fun onRequestSent() {
    }

    // Finished sessions ignore their parent; otherwise follow it into READY (only from INIT) or any ending state
    open fun onParentStateChanged(newState: State) {
        if (currentState == State.EXPIRED || currentState == State.STOPPED) {
            return
        }
        if (newState == State.READY && currentState == State.INIT
            || newState == State.EXPIRED
            || newState == State.STOPPED
            || newState == State.WILL_STOP
        ) {
            updateState(newState = newState)
        }
    }

    fun updateState(newState: State) {
        if (currentState == newState) {
            return
        }
        currentState = newState
    }

    fun addStateListener(listener: (oldState: State, newState: State) -> Unit) {
        lock.withLock {
            listeners.add(listener)
        }
    }

    fun removeStateListener(listener: (oldState: State, newState: State) -> Unit) {
        lock.withLock {
            listeners.remove(listener)
        }
    }


    open var config: Config
        get() {
            // A root's config always wins, so the setter only takes effect on a session without a
            // rootSession.
            return rootSession?.config ?: ownConfig
        }
        set(value) {
            ownConfig = value
        }

    open val state: State
        get() = currentState

    open val root: String?
        get() = rootSession?.root ?: value

    open val value: String
        get() {
            return config.token ?: ""
        }

    open fun init() {
        rootSession?.init()
    }

    /**
     * True if this session or any ancestor is EXPIRED.
     */
    open fun isExpired(): Boolean {
        return (state == State.EXPIRED || rootSession?.isExpired() == true)
    }

    fun removeChildSession(child: Session) {
        lock.withLock {
            childSessions.remove(child)
        }
    }
}
