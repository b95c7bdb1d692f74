/*
 * Connects to a Chrome DevTools protocol endpoint through Netty in two steps: open sends GET /json
 * over HTTP, picks a debuggable target from the returned list and then opens a WebSocket to that
 * target's debugger URL. Both steps go through connect, which retries a failed TCP connect every
 * 500 ms and passes the single aggregated HTTP response to a callback. The outcome, a WipVm or an
 * error, goes into the vm promise. WipWebSocketConnection starts directly at the WebSocket step.
 */
package com.jetbrains.debugger.wip

import com.google.gson.Gson
import io.netty.bootstrap.Bootstrap
import io.netty.channel.*
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.http.*
import io.netty.handler.codec.http.websocketx.*
import io.netty.util.concurrent.DefaultThreadFactory
import java.net.*
import java.util.concurrent.TimeUnit
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.MessagingLogger
import org.jetbrains.wip.WipVm

class PageConnection(val webSocketDebuggerUrl: String?, val type: String?)

open class WipRemoteVmConnection {
  val vm = AsyncPromise<WipVm>()

  open fun open(address: InetSocketAddress) {
    val host = "${address.hostString}:${address.port}"
    // 20 retries at 500 ms give a browser that is still starting about 10 seconds to open its
    // port.
    connect(address, 20, vm, {
      // The browser builds the pages' WebSocket URLs from the Host header.
      it.writeAndFlush(DefaultFullHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.GET, "/json").apply { headers()["Host"] = host })
    }) { context, response ->
      val pages = Gson().fromJson(response.content().toString(Charsets.UTF_8), Array<PageConnection>::class.java)
      // A list with no entry of type page or node that has a debugger URL fails the promise,
      // naming host:port.
      if (!processPageConnections(context, null, pages.toMutableList(), vm)) vm.setError("No page to debug at $host")
      context.close()
    }
  }

  protected open fun processPageConnections(context: ChannelHandlerContext, debugMessageQueue: MessagingLogger?, pageConnections: MutableList<PageConnection>, result: AsyncPromise<WipVm>): Boolean {
    val page = pageConnections.firstOrNull { it.type in setOf("page", "node") && it.webSocketDebuggerUrl != null } ?: return false
    connectDebugger(page, context, result, debugMessageQueue)
    return true
  }

  protected fun connectDebugger(connection: PageConnection, context: ChannelHandlerContext, result: AsyncPromise<WipVm>, debugMessageQueue: MessagingLogger?) =
    URI(connection.webSocketDebuggerUrl!!).let { openWebSocket("$it", InetSocketAddress(it.host, it.port), false, result) }

  protected fun openWebSocket(url: String, address: InetSocketAddress, retry: Boolean, result: AsyncPromise<WipVm>) {
    // No Origin header, which Chromium refuses, and a large frame limit.
    val handshaker = WebSocketClientHandshakerFactory.newHandshaker(URI(url), WebSocketVersion.V13, null, false, EmptyHttpHeaders.INSTANCE, 1 shl 26, true, false, -1, false, false)
    connect(address, if (retry) 20 else 0, result, handshaker::handshake) { context, response ->
      handshaker.finishHandshake(context.channel(), response)
      result.setResult(WipVm(context.channel(), url))
    }
  }

  private fun connect(address: InetSocketAddress, retries: Int, result: AsyncPromise<WipVm>, start: (Channel) -> Any, read: (ChannelHandlerContext, FullHttpResponse) -> Unit) {
    // Bootstrap needs a handler before it connects, so a no-op one is set and the real pipeline is
    // added on success.
    Bootstrap().group(group).channel(NioSocketChannel::class.java).handler(ChannelInboundHandlerAdapter()).connect(address).addListener(ChannelFutureListener {
      if (it.isSuccess) {
        // The aggregator joins one response of up to 1 MiB (1 shl 20 bytes) before the callback
        // sees it.
        it.channel().pipeline().addLast(HttpClientCodec(), HttpObjectAggregator(1 shl 20), object : SimpleChannelInboundHandler<FullHttpResponse>() {
          override fun channelRead0(context: ChannelHandlerContext, response: FullHttpResponse) = read(context, response)
          override fun exceptionCaught(context: ChannelHandlerContext, cause: Throwable) {
            result.setError("$cause")
            context.close()
          }
        })
        // The request goes out only after the handlers are in place, so the response cannot arrive
        // first.
        start(it.channel())
      }
      else if (retries > 0) group.schedule({ connect(address, retries - 1, result, start, read) }, 500, TimeUnit.MILLISECONDS)
      else result.setError("Cannot connect: ${it.cause().message}")
    })
  }
}

/**
 * One event-loop thread, marked daemon, serves every connection and does not keep the JVM alive.
 */
private val group = NioEventLoopGroup(1, DefaultThreadFactory("wip", true))

class WipWebSocketConnection(private val url: String, private val retry: Boolean) : WipRemoteVmConnection() {
  override fun open(address: InetSocketAddress) = openWebSocket(url, address, retry, vm)
}
