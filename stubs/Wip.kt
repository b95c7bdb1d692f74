// Host IDE API stand-in.
package org.jetbrains.wip

class WipVm(val channel: io.netty.channel.Channel, val url: String)
