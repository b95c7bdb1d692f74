// Host IDE API stand-in.
package com.intellij.codeInsight.hints

import java.awt.Point
import java.awt.event.MouseEvent

/**
 * Declares no factory methods, unlike the IDE's.
 */
interface InlayPresentationFactory {
  interface HoverListener {
    fun onHover(event: MouseEvent, translated: Point)
    fun onHoverFinished()
  }
}
