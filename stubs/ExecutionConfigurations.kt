// Host IDE API stand-in.
package com.intellij.execution.configurations

import com.intellij.openapi.project.Project

abstract class ConfigurationType(val configurationTypeDescription: String, icon: javax.swing.Icon) {
  abstract val configurationFactories: List<ConfigurationFactory>
}

abstract class ConfigurationFactory(type: ConfigurationType) {
  abstract fun getId(): String
  abstract fun getSingletonPolicy(): RunConfigurationSingletonPolicy
  abstract fun isEditableInDumbMode(): Boolean
  abstract fun createTemplateConfiguration(project: Project): RunConfiguration
}

enum class RunConfigurationSingletonPolicy { SINGLE_INSTANCE_ONLY }

abstract class RunConfiguration(val project: Project, factory: ConfigurationFactory, var name: String) {
  abstract fun getState(executor: Executor): RunProfileState?
}

/**
 * Takes no executor or runner here, unlike the platform's execute, which returns an execution
 * result.
 */
fun interface RunProfileState { fun execute() }
interface Executor
object DefaultDebugExecutor : Executor
