/*
 * Builds a new module from an application generated by a remote Grails forge service. The wizard
 * step fills the public option fields, and `parameterString` joins them into a query string. After
 * the base setup, `setupModule` queues a UI-thread task that downloads into the module's content
 * directory under a modal progress dialog. `setupRootModel` must therefore create a content entry
 * first, because `contentEntryPath` is the download target.
 */
package org.jetbrains.plugins.grails.feature.forge

import com.intellij.ide.util.projectWizard.ModuleWizardStep
import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleType
import com.intellij.openapi.module.StdModuleTypes
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.util.text.StringUtil
import icons.GroovyMvcIcons
import javax.swing.Icon
import org.jetbrains.plugins.grails.config.GrailsGradleAwareModuleBuilder

class GrailsForgeModuleBuilder : GrailsGradleAwareModuleBuilder() {
    /**
     * Comes from the system property grails.forge.url, or else from the built-in default service
     * address.
     */
    val serviceUrl = System.getProperty("grails.forge.url", "https://start.grails.org")

    var grailsProjectType: String? = null
    var version: String? = null
    var profile: String? = null
    var features: List<String>? = null

    /**
     * Null fields are dropped and an empty feature list adds nothing: type "web", version null,
     * profile "rest-api" and features [a, b] give "type=web&profile=rest-api&features=a,b".
     */
    private val parameterString: String
        get() = listOfNotNull(
            grailsProjectType?.let { "type=$it" },
            version?.let { "version=$it" },
            profile?.let { "profile=$it" },
            features?.let { if (it.isNotEmpty()) "features=${it.joinToString(",")}" else null }
        ).joinToString("&")

    override fun setupRootModel(modifiableRootModel: ModifiableRootModel) {
        // Uses the JDK picked in the wizard if there is one, otherwise the project SDK.
        if (myJdk != null) modifiableRootModel.sdk = myJdk else modifiableRootModel.inheritSdk()
        // With no content entry there is nowhere to download into, so setup stops here with a
        // `ConfigurationException`.
        doAddContentEntry(modifiableRootModel) ?: throw ConfigurationException("Cannot setup root path")
    }

    override fun setupModule(module: Module) {
        super.setupModule(module)

        // Deferred so the download starts after module setup returns; if no content path is set,
        // nothing is fetched.
        invokeLater {
            val directory = contentEntryPath ?: return@invokeLater

            runSynchronously("Downloading Grails Application from start.grails.org") {
                downloadAndExtract(serviceUrl, module.name, parameterString, directory)
            }
        }
    }

    override fun getModuleType(): ModuleType<*> = StdModuleTypes.JAVA

    override fun getBuilderId(): String = javaClass.name

    override fun getPresentableName(): String = "Application Forge"

    override fun getDescription(): String = "Grails Application Forge module builder"

    override fun getNodeIcon(): Icon = GroovyMvcIcons.Grails

    override fun getParentGroup(): String = "Groovy"

    override fun getCustomOptionsStep(context: WizardContext, parentDisposable: Disposable): ModuleWizardStep =
        GrailsForgeWizardStep(this, context, parentDisposable)

    /**
     * An empty name returns false. Any other name is split on hyphens, and every part must be a
     * Java identifier: "my-app" passes, while "my-1app" and "my--app" throw, because "1app" starts
     * with a digit and "" is not an identifier.
     */
    override fun validateModuleName(moduleName: String): Boolean {
        if (moduleName.isEmpty()) return false
        val errorMessage = moduleName.split('-')
            .firstOrNull { !StringUtil.isJavaIdentifier(it) }
            ?.let { "Invalid name: $moduleName" }

        if (errorMessage != null) throw ConfigurationException(errorMessage)

        return true
    }

    private fun runSynchronously(title: String, runnable: () -> Unit) {
        // The false argument makes the progress dialog non-cancellable; the null project leaves it
        // unbound to any project.
        ProgressManager.getInstance().runProcessWithProgressSynchronously(runnable, title, false, null)
    }

    /**
     * Unless a modality is passed, it is the one current when the call is made.
     */
    private fun invokeLater(modality: ModalityState = ModalityState.current(), runnable: () -> Unit) {
        ApplicationManager.getApplication().invokeLater(runnable, modality)
    }
}
