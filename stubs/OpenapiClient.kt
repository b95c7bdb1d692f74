// Host IDE API stand-in.
package com.intellij.openapi.client

object ClientSystemInfo { fun isMac() = System.getProperty("os.name").startsWith("Mac") }
