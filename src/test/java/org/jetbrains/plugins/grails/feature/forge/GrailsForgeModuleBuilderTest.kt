/*
 * Runs GrailsForgeModuleBuilder against a stub Forge HTTP server started on a free local port for
 * each test, with a fresh temp project directory. The forge URL system property is set first, then
 * the builder is created. Tests cover the options form, an unreachable forge, name validation and
 * module creation.
 */
package org.jetbrains.plugins.grails.feature.forge

import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.ConfigurationException
import java.io.File
import javax.swing.*
import org.junit.*
import org.junit.Assert.*
import startForge

class GrailsForgeModuleBuilderTest {
    private val forge = startForge(0)
    private val project = kotlin.io.path.createTempDirectory().toFile()
    private val builder = System.setProperty("grails.forge.url", "http://127.0.0.1:${forge.address.port}").let { GrailsForgeModuleBuilder() }

    @After
    fun stop() = forge.stop(0)

    /**
     * After updateStep the form already holds the forge's versions.
     */
    private fun step(newProject: Boolean = true) = builder.getCustomOptionsStep(WizardContext(newProject, "$project")) {}.apply { updateStep() }

    private fun create(newProject: Boolean) = step(newProject).run {
        updateDataModel()
        builder.contentEntryPath = "$project/demo"
        builder.setupModule(Module("demo"))
        // Flushes work already queued on the Swing event thread before build.gradle is read.
        SwingUtilities.invokeAndWait {}
        File(project, "demo/build.gradle").readText()
    }

    @Test
    fun optionsStep() {
        val form = step().getComponent().components
        val (versions, profiles) = form.filterIsInstance<JComboBox<*>>()
        val features = form.filterIsInstance<JCheckBox>().map { "${it.text} ${it.isSelected} ${it.isEnabled}" }
        // Each feature reads as name, checked, enabled: gorm is required, assets is a default and
        // geb is optional.
        assertEquals("2 rest-api: REST API [gorm true false, assets true true, geb false true]",
            "${versions.itemCount} ${profiles.getItemAt(1)} $features")
    }

    @Test
    fun unreachableForge() {
        forge.stop(0)
        assertEquals("Can't reach the Grails Application Forge", assertThrows(ConfigurationException::class.java, step()::validate).message)
    }

    @Test
    fun moduleName() {
        assertFalse(builder.validateModuleName(""))
        assertEquals("Invalid name: my-1app", assertThrows(ConfigurationException::class.java) { builder.validateModuleName("my-1app") }.message)
    }

    @Test
    fun create() {
        // The stub forge echoes the request query into build.gradle, showing what the builder
        // sent.
        assertEquals("// type=application&version=6.2.0&profile=web&features=gorm,assets\n", create(true))
        assertFalse(File(project, "settings.gradle").exists())
    }

    @Test
    fun addToOpenProject() {
        create(false)
        // The include is appended to the project folder's settings.gradle.
        assertEquals("\ninclude 'demo'\n", File(project, "settings.gradle").readText())
    }
}
