// Host IDE API stand-in.
package com.intellij.icons

object AllIcons {
  object Actions { val StartDebugger = javax.swing.ImageIcon() }
}
