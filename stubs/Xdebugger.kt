// Host IDE API stand-in.
package com.intellij.xdebugger

abstract class XDebugProcess(session: XDebugSession)
abstract class XDebugProcessStarter { abstract fun start(session: XDebugSession): XDebugProcess }
class XDebugSession(val sessionName: String) { lateinit var debugProcess: XDebugProcess }

object XDebuggerManager {
  val debugSessions = mutableListOf<XDebugSession>()
  /**
   * Ignores the project and returns one shared manager, unlike the platform's per-project service.
   */
  fun getInstance(project: com.intellij.openapi.project.Project) = this
  fun startSessionAndShowTab(sessionName: String, icon: javax.swing.Icon?, contentToReuse: Any?, showToolWindowOnSuspendOnly: Boolean, starter: XDebugProcessStarter) = XDebugSession(sessionName).also {
    println("Debugging $sessionName")
    it.debugProcess = starter.start(it)
    debugSessions += it
  }
}
