/*
 * Both console-filter factories return the same pair, the localhost-URL debug button and the
 * WebSocket attach link, as new filter instances on each call. The console and scope arguments are
 * ignored.
 */
package com.intellij.javascript.debugger.attach

import com.intellij.execution.filters.ConsoleDependentFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

internal class StartDebuggingFilterProvider : ConsoleDependentFilterProvider() {
  override fun getDefaultFilters(consoleView: ConsoleView, project: Project, scope: GlobalSearchScope): Array<Filter> {
    return getDefaultFilters(project)
  }

  override fun getDefaultFilters(project: Project): Array<Filter> {
    return arrayOf(StartDebuggingInBrowserFilter(project), JSDebuggerWsUrlFilter(project))
  }
}
