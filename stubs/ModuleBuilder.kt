// IDE stand-in.
package com.intellij.ide.util.projectWizard

import com.intellij.openapi.Disposable
import com.intellij.openapi.module.*
import com.intellij.openapi.roots.ModifiableRootModel
import javax.swing.*

abstract class ModuleBuilder {
    protected var myJdk: String? = null
    var contentEntryPath: String? = null

    abstract fun setupRootModel(modifiableRootModel: ModifiableRootModel)
    // Only calls setupRootModel; the IDE also commits the model to the module.
    open fun setupModule(module: Module) = setupRootModel(ModifiableRootModel())
    // Adds no entry here; it only returns the path.
    protected fun doAddContentEntry(model: ModifiableRootModel) = contentEntryPath
    abstract fun getModuleType(): ModuleType<*>
    abstract fun getBuilderId(): String
    abstract fun getPresentableName(): String
    abstract fun getDescription(): String
    abstract fun getNodeIcon(): Icon
    abstract fun getParentGroup(): String
    abstract fun getCustomOptionsStep(context: WizardContext, parentDisposable: Disposable): ModuleWizardStep
    abstract fun validateModuleName(moduleName: String): Boolean
}

abstract class ModuleWizardStep {
    abstract fun getComponent(): JComponent
    abstract fun validate(): Boolean
    abstract fun updateDataModel()
    abstract fun updateStep()
}

class WizardContext(val isCreatingNewProject: Boolean, val projectFileDirectory: String)
