// Host IDE API stand-in.
package com.intellij.openapi.editor

class Editor

interface EditorCustomElementRenderer
