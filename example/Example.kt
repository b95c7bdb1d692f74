// The host's part: a console that clicks what the filters find, or a run configuration.
package example

import com.intellij.codeInsight.hints.presentation.PresentationRenderer
import com.intellij.execution.configurations.*
import com.intellij.execution.filters.*
import com.intellij.execution.impl.InlayProvider
import com.intellij.execution.ui.*
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.search.*
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.debugger.wip.JSRemoteDebugConfiguration
import com.jetbrains.nodeJs.NodeChromeDebugProcess
import java.awt.*
import java.awt.event.*
import java.awt.event.MouseEvent.*

fun main(args: Array<String>) {
  val plugin = Project::class.java.getResource("/META-INF/plugin.xml")!!.readText()
  // Instantiates the class named by the first implementation attribute on a tag element, through a
  // public no-argument constructor.
  fun load(tag: String) = Class.forName(Regex("<$tag implementation=\"(.+?)\"").find(plugin)!!.groupValues[1]).getConstructor().newInstance()
  val project = Project()
  if (args[0] == "remote") {
    val configuration = (load("configurationType") as ConfigurationType).configurationFactories[0].createTemplateConfiguration(project) as JSRemoteDebugConfiguration
    // args[1] is host:port: localhost:9222 gives host localhost and port 9222, and a value without
    // a colon throws here.
    val (host, port) = args[1].split(':')
    configuration.host = host
    configuration.port = port.toInt()
    configuration.getState(DefaultDebugExecutor).execute()
  }
  else {
    val filters = (load("consoleFilterProvider") as ConsoleDependentFilterProvider).getDefaultFilters(object : ConsoleView {}, project, object : GlobalSearchScope() {})
    var length = 0
    ProcessBuilder(*args).redirectErrorStream(true).start().inputStream.reader().forEachLine {
      val line = it + "\n"
      // Running total of characters printed, so each filter receives the offset at the end of the
      // current line: lines ab and cd give 3, then 6.
      length += line.length
      print(line)
      for (item in filters.mapNotNull { filter -> filter.applyFilter(line, length)?.resultItems }.flatten()) {
        println("Result ${item.highlightStartOffset}-${item.highlightEndOffset}")
        item.hyperlinkInfo?.navigate(project)
        val renderer = (item as? InlayProvider)?.createInlayRenderer(Editor()) as? PresentationRenderer ?: continue
        // Moved, clicked, exited at (5, 5) with the left button replays a hover, a click and the
        // end of the hover.
        for (id in listOf(MOUSE_MOVED, MOUSE_CLICKED, MOUSE_EXITED)) renderer.presentation.mouseEvent(MouseEvent(Canvas(), id, 0, 0, 5, 5, 1, false, BUTTON1))
      }
    }
  }
  // join waits until each connection succeeds or fails before its channel is closed; runCatching
  // drops failed connections, whose error stays in the promise.
  for (session in XDebuggerManager.getInstance(project).debugSessions) {
    runCatching { (session.debugProcess as NodeChromeDebugProcess).connection.vm.join().channel.close().sync() }
  }
}
