// Host IDE API stand-in: Filter.Result by simple name, as a Java Filter gives it.
package com.intellij.javascript.debugger.attach

internal typealias Result = com.intellij.execution.filters.Filter.Result
