@file:JvmName("StartDebuggingInBrowserFilterKt")

package com.intellij.javascript.debugger.attach

import com.intellij.codeInsight.hints.InlayPresentationFactory
import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.PresentationFactory
import com.intellij.ui.JBColor
import java.awt.Color
import java.awt.Point
import java.awt.event.MouseEvent

private val DEFAULT_HOVER_COLOR = JBColor(Color(0.65f, 0.67f, 0.71f, 0.4f), Color(0f, 0f, 0f, 0.5f))

/**
 * A theme can override the hover color with this key; otherwise the light or dark default applies.
 */
internal val START_DEBUGGING_HOVER_COLOR: JBColor = JBColor.namedColor("Terminal.StartDebuggingButton.hoverColor", DEFAULT_HOVER_COLOR)

/**
 * The help tooltip is shown while the pointer is over base and hidden when the hover ends.
 */
internal fun withHelpTooltip(factory: PresentationFactory, base: InlayPresentation, tooltip: InlayHelpTooltip): InlayPresentation {
  return factory.onHover(base, object : InlayPresentationFactory.HoverListener {
    override fun onHover(event: MouseEvent, translated: Point) {
      tooltip.showTooltip(event)
    }

    override fun onHoverFinished() {
      tooltip.hideTooltip()
    }
  })
}
