/*
 * Models Forge versions, their profiles and their features, and builds a Swing form to pick among
 * them. Choosing a version refills the profile box, and choosing a profile replaces the checkboxes
 * after the three combo boxes with one per feature. validate throws when no versions were loaded.
 */
package org.jetbrains.plugins.grails.feature.forge

import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.Disposable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.util.Disposer
import com.intellij.util.Producer
import javax.swing.*

class FVersion(val version: String, val profiles: List<FProfile>) {
    override fun toString() = version
}

class FProfile(val name: String, val description: String, val features: List<FFeature>) {
    override fun toString() = "$name: $description"
}

class FFeature(val name: String, val description: String, val required: Boolean, val defaultFeature: Boolean)

class ValueHolder<T>(var held: T?) {
    /**
     * Throws once held is cleared, e.g. after holdValue's disposable runs.
     */
    val value get() = held!!
}

/**
 * The registered child nulls held when parentDisposable is disposed, releasing the value.
 */
fun <T> holdValue(value: T, parentDisposable: Disposable) =
    ValueHolder(value).also { Disposer.register(parentDisposable) { it.held = null } }

class GrailsForgeOptionsForm(context: WizardContext) {
    private val versionBox = JComboBox<FVersion>()
    private val profileBox = JComboBox<FProfile>()
    private val typeBox = JComboBox(arrayOf("application", "plugin"))

    val component = Box.createVerticalBox().apply { add(versionBox); add(profileBox); add(typeBox) }
    val parentProject = context.projectFileDirectory
    val selectedProjectType get() = typeBox.selectedItem as String
    val selectedVersion get() = versionBox.selectedItem as FVersion
    val selectedProfile get() = profileBox.selectedItem as FProfile
    /**
     * Only checked checkboxes count, so required features, which start checked and disabled, are
     * included.
     */
    val selectedFeatures get() = component.components.filterIsInstance<JCheckBox>().filter { it.isSelected }.map { it.text }

    init {
        // Refilling selects the first profile, which fires the profile listener and rebuilds the
        // checkboxes.
        versionBox.addActionListener { profileBox.show((versionBox.selectedItem as FVersion?)?.profiles) }
        profileBox.addActionListener {
            // Slots 0 to 2 hold the combo boxes; everything after them is a feature checkbox.
            while (component.componentCount > 3) component.remove(3)
            (profileBox.selectedItem as FProfile?)?.features?.forEach {
                component.add(JCheckBox(it.name, it.required || it.defaultFeature).apply { isEnabled = !it.required })
            }
            SwingUtilities.getWindowAncestor(component)?.pack()
        }
    }

    fun init(producer: Producer<List<FVersion>?>) = versionBox.show(producer.produce())

    /**
     * Returns true or throws, never false.
     */
    fun validate() = versionBox.itemCount > 0 || throw ConfigurationException("Can't reach the Grails Application Forge")

    private fun <T> JComboBox<T>.show(items: List<T>?) {
        removeAllItems()
        items?.forEach(::addItem)
    }
}
