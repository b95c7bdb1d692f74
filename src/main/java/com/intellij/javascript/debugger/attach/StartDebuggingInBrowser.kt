/*
 * Recognizes local http(s) URLs and debugs one by launching a browser with remote debugging on a
 * free port, then running a remote debug configuration named after the URL against that port.
 */
package com.intellij.javascript.debugger.attach

import com.intellij.execution.configurations.DefaultDebugExecutor
import com.intellij.ide.BrowserLauncher
import com.intellij.openapi.project.Project
import com.jetbrains.debugger.wip.*
import java.net.*
import kotlin.io.path.createTempDirectory

internal fun isLocalHostUrl(url: String): Boolean {
  val uri = runCatching { URI(url) }.getOrNull() ?: return false
  return uri.scheme in setOf("http", "https") && uri.host in setOf("localhost", "127.0.0.1", "[::1]")
}

internal fun Project.startJavaScriptDebugRunConfiguration(url: String) {
  val port = ServerSocket(0).use { it.localPort }
  BrowserLauncher.browse(url, listOf("--remote-debugging-port=$port", "--user-data-dir=${createTempDirectory()}"))
  val configuration = ChromiumRemoteConfigurationFactory(JSRemoteDebugConfigurationType()).createTemplateConfiguration(this)
  configuration.name = url
  configuration.port = port
  configuration.getState(DefaultDebugExecutor).execute()
}
