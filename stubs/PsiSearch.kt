// Host IDE API stand-in.
package com.intellij.psi.search

abstract class GlobalSearchScope
