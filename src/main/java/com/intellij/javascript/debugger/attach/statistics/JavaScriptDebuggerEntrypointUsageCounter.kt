/*
 * Records the start-debugging button being shown and being clicked as two events of one statistics
 * group.
 */
package com.intellij.javascript.debugger.attach.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup

object JavaScriptDebuggerEntrypointUsageCounter {
  private val GROUP = EventLogGroup("javascript.debugger.entrypoint")
  private val SHOWN = GROUP.registerEvent("shown")
  private val CLICKED = GROUP.registerEvent("clicked")

  fun logStartDebuggingButtonShown() = SHOWN.log()
  fun logStartDebuggingButtonClicked() = CLICKED.log()
}
