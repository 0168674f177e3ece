/*
 * Wizard page that shows the forge options form, loads the available versions whenever the step is
 * shown, and copies the choices into the builder. The form is made once and wrapped by `holdValue`
 * with `parentDisposable`.
 */
package org.jetbrains.plugins.grails.feature.forge

import com.intellij.ide.util.projectWizard.ModuleWizardStep
import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.Disposable
import com.intellij.util.Producer
import javax.swing.JComponent

class GrailsForgeWizardStep(val builder: GrailsForgeModuleBuilder, val context: WizardContext, parentDisposable: Disposable) : ModuleWizardStep() {
    private val holder = holdValue(GrailsForgeOptionsForm(context), parentDisposable)

    private val form: GrailsForgeOptionsForm
        get() = holder.value

    override fun getComponent(): JComponent = form.component

    override fun validate(): Boolean = form.validate()

    /**
     * The builder's query string and project settings come from these fields, so this must run
     * before the builder's `setupModule`.
     */
    override fun updateDataModel() {
        builder.grailsProjectType = form.selectedProjectType
        builder.version = form.selectedVersion.version
        builder.profile = form.selectedProfile.name
        builder.features = form.selectedFeatures
        builder.isCreatingNewProject = context.isCreatingNewProject
        builder.parentProject = form.parentProject
    }

    override fun updateStep() {
        // Versions are fetched through a `Producer`, so the form decides when `getForgeVersions`
        // is called.
        form.init(Producer { getForgeVersions(builder.serviceUrl) })
    }
}
