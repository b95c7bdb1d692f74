// Host IDE API stand-in.
package org.jetbrains.concurrency

/**
 * Unlike IDE's, extends CompletableFuture.
 */
class AsyncPromise<T> : java.util.concurrent.CompletableFuture<T>() {
  fun setResult(result: T) = complete(result)
  fun setError(error: String) = completeExceptionally(RuntimeException(error))
}
