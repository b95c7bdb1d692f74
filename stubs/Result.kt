// Host IDE API stand-in: Filter.Result by simple name, as its Java Filter gives implementors.
package com.intellij.javascript.debugger.attach

internal typealias Result = com.intellij.execution.filters.Filter.Result
