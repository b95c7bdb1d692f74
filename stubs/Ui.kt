// Host IDE API stand-in.
package com.intellij.ui

import java.awt.Color

/**
 * Ignores dark here, unlike the platform JBColor, which switches by theme.
 */
class JBColor(regular: Color, dark: Color) : Color(regular.rgb, true) {
  companion object { fun namedColor(propertyName: String, defaultColor: JBColor) = defaultColor }
}
