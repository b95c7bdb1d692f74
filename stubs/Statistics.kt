// Host IDE API stand-in.
package com.intellij.internal.statistic.eventLog

class EventLogGroup(val id: String) {
  /**
   * Prints the event here instead of recording it in the event log.
   */
  fun registerEvent(eventId: String) = EventId { println("Statistics: $id $eventId") }
}

fun interface EventId { fun log() }
