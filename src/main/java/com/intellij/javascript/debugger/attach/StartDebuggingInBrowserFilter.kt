/*
 * Finds localhost URLs in console lines and marks each one with a result that draws an inline
 * "start debugging" button. Clicking the button records the click and starts a JavaScript debug
 * run configuration for that URL. The button is an icon and small text on a rounded background
 * that changes color under the mouse. It also shows a help tooltip while hovered and a hand
 * cursor. The JvmName annotation sets the Java class name for this file's top-level declarations.
 */
@file:JvmName("StartDebuggingInBrowserFilterKt")

package com.intellij.javascript.debugger.attach

import com.intellij.codeInsight.hints.InlayPresentationFactory
import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.PresentationFactory
import com.intellij.codeInsight.hints.presentation.PresentationRenderer
import com.intellij.codeInsight.hints.presentation.RoundWithBackgroundPresentation
import com.intellij.codeInsight.hints.presentation.ScaleAwarePresentationFactory
import com.intellij.codeInsight.hints.presentation.MouseButton
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.InlayProvider
import com.intellij.icons.AllIcons
import com.intellij.javascript.debugger.JSDebuggerBundle
import com.intellij.javascript.debugger.attach.statistics.JavaScriptDebuggerEntrypointUsageCounter
import com.intellij.openapi.client.ClientSystemInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorCustomElementRenderer
import com.intellij.openapi.project.Project
import com.intellij.ui.JBColor
import com.intellij.util.io.URLUtil
import java.awt.Color
import java.awt.Cursor
import java.awt.Point
import java.awt.event.MouseEvent

internal class StartDebuggingInBrowserFilter(val project: Project) : Filter {

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val matcher = URLUtil.URL_PATTERN.matcher(line)
    val lineStartOffset = entireLength - line.length

    val results = mutableListOf<Result>()
    // Each URL the pattern finds is checked separately, so one line can yield several buttons.
    while (matcher.find()) {

      val url = matcher.group()

      // URLs rejected by isLocalHostUrl get no result at all.
      if (!isLocalHostUrl(url)) {
        continue
      }

      results.add(StartDebuggingResult(project,
                                       url,
                                 lineStartOffset + matcher.start(),
                                 lineStartOffset + matcher.end()))
    }

    // A single match is returned on its own and several are wrapped in one combined result. With
    // none, null leaves the line untouched.
    return when (results.size) {
      1 -> results.first()
      in 2..Int.MAX_VALUE -> Filter.Result(results)
      else -> null
    }
  }

  /**
   * The highlight carries no hyperlink action (null); all interaction goes through the inlay this
   * result provides.
   */
  class StartDebuggingResult(private val project: Project,
                             private val url: String,
                             highlightStartOffset: Int,
                             highlightEndOffset: Int) :
      Result(highlightStartOffset, highlightEndOffset, null), InlayProvider {
    override fun createInlayRenderer(editor: Editor?): EditorCustomElementRenderer? {
      // Without an editor there is no inlay, and no "shown" event is logged.
      editor ?: return null

      // Logged each time a renderer is created, not each time the button is clicked.
      JavaScriptDebuggerEntrypointUsageCounter.logStartDebuggingButtonShown()

      val baseFactory = PresentationFactory(editor)
      val smallTextFactory = ScaleAwarePresentationFactory(editor, baseFactory)

      // The modifier key in the description is "Cmd" on a Mac client and "Ctrl" elsewhere. The
      // cast restores the InlayHelpTooltip type that withHelpTooltip requires.
      val helpTooltipContent = InlayHelpTooltip()
        .setTitle(JSDebuggerBundle.message("start.debug.in.browser.tooltip.title"))
        .setDescription(JSDebuggerBundle.message("start.debug.in.browser.tooltip.description", if (ClientSystemInfo.isMac()) "Cmd" else "Ctrl")) as InlayHelpTooltip

      // Icon first, centered on the line, then the label; the two nested insets add 4 units of
      // padding around the small text.
      val button = smallTextFactory.seq(
        smallTextFactory.lineCentered(smallTextFactory.icon(AllIcons.Actions.StartDebugger)),
        smallTextFactory.inset(
          smallTextFactory.inset(smallTextFactory.smallText(JSDebuggerBundle.message("start.debug.in.browser.text")), 0, 0, 4, 0), 4, 0, 0, 0),
      )

      val baseButton = smallTextFactory.inset(button, 4, 4, 0, 0)

      // On hover the 6-by-6-arc rounded background is swapped for one painted with
      // START_DEBUGGING_HOVER_COLOR.
      val buttonWithTooltip = withHelpTooltip(baseFactory,
                                              baseFactory.changeOnHover(RoundWithBackgroundPresentation(baseButton, 6, 6),
                                                                        onHoverPresentation = { RoundWithBackgroundPresentation(baseButton, 6, 6, START_DEBUGGING_HOVER_COLOR) }),
                                              helpTooltipContent)

      val enhancedButton = baseFactory.withCursorOnHover(buttonWithTooltip, Cursor.getPredefinedCursor(Cursor.HAND_CURSOR))

      // Only a left-button click starts debugging; the usage event is logged before the run
      // configuration is launched.
      return PresentationRenderer(smallTextFactory.inset(
        baseFactory.onClick(enhancedButton, MouseButton.Left) { _, _ ->
          JavaScriptDebuggerEntrypointUsageCounter.logStartDebuggingButtonClicked()
          project.startJavaScriptDebugRunConfiguration(url)
        }, 4, 4, 0, 0))
    }
  }
}

/**
 * Light theme gets a translucent gray-blue at 40% alpha and dark theme black at 50% alpha.
 */
private val DEFAULT_HOVER_COLOR = JBColor(Color(0.65f, 0.67f, 0.71f, 0.4f), Color(0f, 0f, 0f, 0.5f))

/**
 * A theme can override the color under this key; without it the default above applies.
 */
internal val START_DEBUGGING_HOVER_COLOR: JBColor = JBColor.namedColor("Terminal.StartDebuggingButton.hoverColor", DEFAULT_HOVER_COLOR)

/**
 * Wraps base so that hovering shows the tooltip at the mouse event and leaving the presentation
 * hides it. The base presentation is otherwise unchanged.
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
