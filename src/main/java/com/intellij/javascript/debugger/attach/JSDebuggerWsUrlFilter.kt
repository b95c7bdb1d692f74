package com.intellij.javascript.debugger.attach

import com.intellij.execution.filters.Filter
import com.intellij.javascript.debugger.JavaScriptDebuggerIcons
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.debugger.wip.PageConnection
import com.jetbrains.debugger.wip.WipRemoteVmConnection
import com.jetbrains.debugger.wip.WipWebSocketConnection
import com.jetbrains.nodeJs.NodeChromeDebugProcess
import com.intellij.javascript.debugger.LocalFileSystemFileFinder
import com.intellij.javascript.debugger.RemoteDebuggingFileFinder
import io.netty.channel.ChannelHandlerContext
import java.net.InetSocketAddress
import java.net.URI
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.MessagingLogger
import org.jetbrains.wip.WipVm

internal class JSDebuggerWsUrlFilter(private val project: Project) : Filter {

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val startIndexInLine : Int
    val prefix: String? = if (line.startsWith("Debugger listening on ws://")) "Debugger listening on ws://"
    else if (line.startsWith("DevTools listening on ws://")) "DevTools listening on ws://"
    else null
    if (prefix != null) {
      // the highlighted url starts at the "ws://" part of the prefix
      startIndexInLine = prefix.length - 5
    }
    else {
      return null
    }

    val highlightStart = entireLength - line.length + startIndexInLine
    // Trimming drops the trailing line break and spaces, so the highlight ends exactly at the
    // URL's last character and URI parsing does not see whitespace.
    val url = line.substring(startIndexInLine).trim()
    val highlightEnd = highlightStart + url.length
    return Filter.Result(highlightStart, highlightEnd) {
      attachDebuggerToWs(url)
    }
  }

  private fun attachDebuggerToWs(url: String) {
    val uri = URI(url)
    // The tab title shows only the URL's host and port, not its path.
    XDebuggerManager.getInstance(project).startSessionAndShowTab("ws://${uri.authority}/...", JavaScriptDebuggerIcons.JavaScript_remote_debug_configuration, null, false, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession): XDebugProcess {
        val connection : WipRemoteVmConnection = if (url.contains("/devtools/browser/")) {
          WipCheckWsUrlConnection(url)
        } else {
          WipWebSocketConnection(url, true)
        }

        val fileFinder = RemoteDebuggingFileFinder(parent = LocalFileSystemFileFinder())
        val process = NodeChromeDebugProcess(session, fileFinder, connection)
        connection.open(InetSocketAddress(uri.host, if (uri.port == -1) 80 else uri.port))
        return process
      }
    })
  }

  /**
   * During page discovery it connects to the first listed page whose webSocketDebuggerUrl equals
   * the clicked URL exactly and reports the list as handled.
   */
  private class WipCheckWsUrlConnection(private val wsUrl: String) : WipRemoteVmConnection() {
    override fun processPageConnections(context: ChannelHandlerContext, debugMessageQueue: MessagingLogger?, pageConnections: MutableList<PageConnection>, result: AsyncPromise<WipVm>): Boolean {
      for (connection in pageConnections) {
        if (wsUrl == connection.webSocketDebuggerUrl) {
          connectDebugger(connection, context, result, debugMessageQueue)
          return true
        }
      }

      // With no exact match, the base class's page selection decides.
      return super.processPageConnections(context, debugMessageQueue, pageConnections, result)
    }
  }
}
