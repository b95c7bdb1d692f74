// Host IDE API stand-in.
package com.intellij.openapi.project

class Project
