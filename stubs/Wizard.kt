// Plays the IDE's New Module wizard: NAME FOLDER [PROJECT]
import com.intellij.ide.util.projectWizard.*
import com.intellij.openapi.Disposable
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.util.Disposer
import javax.swing.JOptionPane.*

fun main(args: Array<String>) {
    val xml = ModuleBuilder::class.java.getResource("/META-INF/plugin.xml")!!.readText()
    val builder = Class.forName(Regex("builderClass=\"(.+?)\"").find(xml)!!.groupValues[1]).getConstructor().newInstance() as ModuleBuilder
    val disposable = Disposable {}
    // Assumes a new project unless a PROJECT argument is given, unlike the IDE wizard, which knows
    // whether a project is open.
    val step = builder.getCustomOptionsStep(WizardContext(args.size < 3, args.last()), disposable)
    step.updateStep()
    try {
        if (showConfirmDialog(null, step.getComponent(), builder.getPresentableName(), OK_CANCEL_OPTION, PLAIN_MESSAGE,
                builder.getNodeIcon()) == OK_OPTION && step.validate() && builder.validateModuleName(args[0])) {
            step.updateDataModel()
            builder.contentEntryPath = args[1]
            builder.setupModule(Module(args[0]))
        }
    } catch (e: ConfigurationException) {
        showMessageDialog(null, e.message)
    }
    Disposer.dispose(disposable)
}
