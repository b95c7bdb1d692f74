// Host IDE API stand-in.
package com.intellij.ide

import java.lang.ProcessBuilder.Redirect.DISCARD

open class HelpTooltip {
  private var title = ""
  private var description = ""
  fun setTitle(title: String) = apply { this.title = title }
  fun setDescription(description: String) = apply { this.description = description }
  /**
   * Prints the text to standard output here instead of showing a popup.
   */
  protected fun showAt(point: java.awt.Point) = println("Tooltip: $title. $description")
  protected fun hidePopup() = println("Tooltip hidden")
}

object BrowserLauncher {
  fun browse(url: String, parameters: List<String>) {
    val options = System.getProperty("browser.options", "").split(' ').filter(String::isNotEmpty)
    val process = ProcessBuilder(listOf(System.getProperty("browser.path", "chromium")) + options + parameters + url).redirectOutput(DISCARD).redirectError(DISCARD).start()
    Runtime.getRuntime().addShutdownHook(Thread(process::destroy))
  }
}
