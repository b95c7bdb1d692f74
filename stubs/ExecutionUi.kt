// Host IDE API stand-in.
package com.intellij.execution.ui

interface ConsoleView
