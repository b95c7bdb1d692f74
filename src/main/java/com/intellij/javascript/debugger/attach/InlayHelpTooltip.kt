/*
 * Opens the tooltip at a mouse event's point and hides it through the base class's protected
 * calls.
 */
package com.intellij.javascript.debugger.attach

import com.intellij.ide.HelpTooltip
import java.awt.event.MouseEvent

class InlayHelpTooltip : HelpTooltip() {
  fun showTooltip(event: MouseEvent) = showAt(event.point)
  fun hideTooltip() = hidePopup()
}
