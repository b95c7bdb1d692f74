// Host IDE API stand-in.
package com.intellij.execution.impl

import com.intellij.openapi.editor.*

interface InlayProvider { fun createInlayRenderer(editor: Editor?): EditorCustomElementRenderer? }
