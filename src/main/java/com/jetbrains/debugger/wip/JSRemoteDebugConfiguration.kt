/*
 * Declares a remote debug run configuration type and the configuration it creates; executing the
 * configuration's state starts a debugger session whose process connects to host and port,
 * localhost:9222 unless they are set.
 */
package com.jetbrains.debugger.wip

import com.intellij.execution.configurations.*
import com.intellij.javascript.debugger.*
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.*
import com.jetbrains.nodeJs.NodeChromeDebugProcess
import java.net.InetSocketAddress

class JSRemoteDebugConfigurationType : ConfigurationType("Chromium Remote debugging", JavaScriptDebuggerIcons.JavaScript_remote_debug_configuration) {
  override val configurationFactories = listOf(ChromiumRemoteConfigurationFactory(this))
}

class JSRemoteDebugConfiguration(project: Project, factory: ConfigurationFactory, name: String) : RunConfiguration(project, factory, name) {
  var host = "localhost"
  var port = 9222

  override fun getState(executor: Executor) = RunProfileState {
    XDebuggerManager.getInstance(project).startSessionAndShowTab(name, JavaScriptDebuggerIcons.JavaScript_remote_debug_configuration, null, false, object : XDebugProcessStarter() {
      // The debug process is built around the connection before open is called, so it already
      // holds the connection when any outcome arrives.
      override fun start(session: XDebugSession) = WipRemoteVmConnection().let { connection ->
        NodeChromeDebugProcess(session, RemoteDebuggingFileFinder(parent = LocalFileSystemFileFinder()), connection).also { connection.open(InetSocketAddress(host, port)) }
      }
    })
  }
}
