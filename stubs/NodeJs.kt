// Stand-in for the Node.js plug-in's debug process.
package com.jetbrains.nodeJs

import com.intellij.javascript.debugger.RemoteDebuggingFileFinder
import com.intellij.xdebugger.*
import com.jetbrains.debugger.wip.WipRemoteVmConnection

class NodeChromeDebugProcess(session: XDebugSession, fileFinder: RemoteDebuggingFileFinder, val connection: WipRemoteVmConnection) : XDebugProcess(session) {
  init {
    // Only prints the outcome here; the file finder is ignored.
    connection.vm.whenComplete { vm, error -> println(if (error == null) "Connected to ${vm.url}" else "Connection failed: ${error.message}") }
  }
}
