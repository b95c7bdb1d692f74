// Host IDE API stand-in.
package com.intellij.codeInsight.hints.presentation

import com.intellij.codeInsight.hints.InlayPresentationFactory.HoverListener
import com.intellij.openapi.editor.*
import java.awt.*
import java.awt.event.*
import java.awt.event.MouseEvent.*

fun interface InlayPresentation { fun mouseEvent(event: MouseEvent) }
enum class MouseButton { Left }
class RoundWithBackgroundPresentation(base: InlayPresentation, vararg style: Any?) : InlayPresentation by base
class PresentationRenderer(val presentation: InlayPresentation) : EditorCustomElementRenderer
class ScaleAwarePresentationFactory(editor: Editor, base: PresentationFactory) : PresentationFactory(editor)

open class PresentationFactory(editor: Editor) {
  fun seq(vararg presentations: InlayPresentation) = InlayPresentation { event -> presentations.forEach { it.mouseEvent(event) } }
  /**
   * Ignores the icon and draws nothing here, unlike the platform factory, whose icon presentation
   * paints it.
   */
  fun icon(icon: javax.swing.Icon) = InlayPresentation {}
  fun smallText(text: String) = InlayPresentation {}
  fun lineCentered(base: InlayPresentation) = base
  fun inset(base: InlayPresentation, vararg insets: Int) = base
  fun withCursorOnHover(base: InlayPresentation, cursor: Cursor) = base
  fun changeOnHover(base: InlayPresentation, onHoverPresentation: () -> InlayPresentation) = InlayPresentation {
    (if (it.id == MOUSE_MOVED) onHoverPresentation() else base).mouseEvent(it)
  }
  fun onHover(base: InlayPresentation, listener: HoverListener) = InlayPresentation {
    if (it.id == MOUSE_MOVED) listener.onHover(it, it.point)
    if (it.id == MOUSE_EXITED) listener.onHoverFinished()
    base.mouseEvent(it)
  }
  /**
   * Ignores the button argument and reacts only to left clicks here, whereas the platform factory
   * matches the given button.
   */
  fun onClick(base: InlayPresentation, button: MouseButton, onClick: (MouseEvent, Point) -> Unit) = InlayPresentation {
    if (it.id == MOUSE_CLICKED && it.button == BUTTON1) onClick(it, it.point)
    base.mouseEvent(it)
  }
}
