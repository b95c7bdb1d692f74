// Host IDE API stand-in.
package com.intellij.execution.filters

import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

fun interface HyperlinkInfo { fun navigate(project: Project) }

interface Filter {
  fun applyFilter(line: String, entireLength: Int): Result?

  open class Result(val highlightStartOffset: Int, val highlightEndOffset: Int, val hyperlinkInfo: HyperlinkInfo?) {
    var resultItems = listOf(this)
    constructor(items: List<Result>) : this(0, 0, null) { resultItems = items }
  }
}

interface ConsoleFilterProvider { fun getDefaultFilters(project: Project): Array<Filter> }

/**
 * Leaves one-argument getDefaultFilters abstract, whereas the IDE's class returns an empty array.
 */
abstract class ConsoleDependentFilterProvider : ConsoleFilterProvider {
  abstract fun getDefaultFilters(consoleView: ConsoleView, project: Project, scope: GlobalSearchScope): Array<Filter>
}
