// Host IDE API stand-in.
package com.intellij.util.io

object URLUtil { val URL_PATTERN = java.util.regex.Pattern.compile("\\bhttps?://[^\\s\"'<>]+")!! }
