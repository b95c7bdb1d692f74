/*
 * Runs main end to end against real node and chromium processes and checks the WebSocket URL that
 * the newest debug session connected to.
 */
package com.intellij.javascript.debugger.attach

import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.nodeJs.NodeChromeDebugProcess
import example.main
import java.net.ServerSocket
import kotlin.io.path.createTempDirectory
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DebuggerJobsTest {
  /**
   * Clearing the shared list makes last() this run's session; vm.get() rethrows a failed
   * connection as an ExecutionException whose message carries the cause.
   */
  private fun debug(vararg args: String): String {
    XDebuggerManager.debugSessions.clear()
    main(arrayOf(*args))
    return (XDebuggerManager.debugSessions.last().debugProcess as NodeChromeDebugProcess).connection.vm.get().url
  }

  @Test
  fun `a Node_js line attaches to its inspector`() {
    // timeout ends node after 3 s; --inspect-brk=0 makes the inspector pick a port and wait before
    // running the script.
    assertTrue(debug("timeout", "3", "node", "--inspect-brk=0", "-e", "0").startsWith("ws://127.0.0.1:"))
  }

  @Test
  fun `Chromium Remote and a DevTools line attach to a page, or fail`() {
    val port = ServerSocket(0).use { it.localPort }
    // Nothing listens yet on the fresh port, so after its 20 retries the connect fails with the
    // refusal in the message.
    assertTrue("Connection refused" in runCatching { debug("remote", "localhost:$port") }.exceptionOrNull()!!.message!!)
    ProcessBuilder("timeout", "20", "chromium", "--headless", "--no-sandbox", "--user-data-dir=${createTempDirectory()}", "--remote-debugging-port=$port").start()
    assertTrue(debug("remote", "localhost:$port").startsWith("ws://localhost:$port/devtools/page/"))
    assertTrue(debug("echo", "DevTools listening on ws://127.0.0.1:$port/devtools/browser/id").startsWith("ws://127.0.0.1:$port/devtools/page/"))
  }

  @Test
  fun `the button of each localhost URL debugs it in the browser`() {
    System.setProperty("browser.options", "--headless --no-sandbox")
    assertTrue(debug("echo", "Local: http://localhost:5173/ http://example.com/ https://[::1]:1/").startsWith("ws://localhost:"))
    // Only the two localhost URLs start sessions, in line order; example.com is skipped.
    assertEquals(listOf("http://localhost:5173/", "https://[::1]:1/"), XDebuggerManager.debugSessions.takeLast(2).map { it.sessionName })
  }
}
