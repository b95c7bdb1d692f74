/*
 * Holds a formatting message bundle, the remote debugging icon and the file-finder types that a
 * debug process takes.
 */
package com.intellij.javascript.debugger

import java.text.MessageFormat
import java.util.ResourceBundle
import javax.swing.*

object JSDebuggerBundle {
  private val bundle = ResourceBundle.getBundle("messages.JSDebuggerBundle")
  // A missing key throws MissingResourceException.
  fun message(key: String, vararg params: Any): String = MessageFormat.format(bundle.getString(key), *params)
}

object JavaScriptDebuggerIcons {
  val JavaScript_remote_debug_configuration: Icon = ImageIcon()
}

class LocalFileSystemFileFinder

class RemoteDebuggingFileFinder(parent: LocalFileSystemFileFinder? = null)
