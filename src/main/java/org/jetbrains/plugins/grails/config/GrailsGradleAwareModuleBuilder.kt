/*
 * Module builder base that, after normal setup, adds the module to an existing project's
 * settings.gradle.
 */
package org.jetbrains.plugins.grails.config

import com.intellij.ide.util.projectWizard.ModuleBuilder
import com.intellij.openapi.module.Module
import java.io.File

abstract class GrailsGradleAwareModuleBuilder : ModuleBuilder() {
    var isCreatingNewProject = true
    var parentProject: String? = null

    override fun setupModule(module: Module) {
        super.setupModule(module)
        // Each call appends another include line; a null parentProject means the working
        // directory.
        if (!isCreatingNewProject) File(parentProject, "settings.gradle").appendText("\ninclude '${module.name}'\n")
    }
}
