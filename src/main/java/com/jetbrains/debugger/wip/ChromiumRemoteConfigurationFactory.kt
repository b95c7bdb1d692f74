/*
 * Supplies template JSRemoteDebugConfiguration instances, described by the owning type, and tells
 * the platform to run only one instance at a time and allow editing while indexing.
 */
package com.jetbrains.debugger.wip

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfigurationSingletonPolicy
import com.intellij.openapi.project.Project

class ChromiumRemoteConfigurationFactory(private val owner: JSRemoteDebugConfigurationType) : ConfigurationFactory(owner) {
  override fun getSingletonPolicy() = RunConfigurationSingletonPolicy.SINGLE_INSTANCE_ONLY

  /**
   * The factory id is stored with saved run configurations, so changing it stops existing ones
   * from resolving to this factory.
   */
  override fun getId() = "Chromium Remote"

  override fun createTemplateConfiguration(project: Project) = JSRemoteDebugConfiguration(project, this, owner.configurationTypeDescription)

  /**
   * Lets the configuration editor open while indexes are still being built.
   */
  override fun isEditableInDumbMode() = true
}
