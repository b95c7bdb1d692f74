// Host IDE API stand-in.
package org.jetbrains.debugger

interface MessagingLogger
