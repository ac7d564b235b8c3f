/*
 * Concurrent queue that holds scheduler Task2 items and adds nothing of its own.
 */
package app.scheduler

import concurrent.ConcurrentQueue

class TaskLocal : ConcurrentQueue<Task2>()
