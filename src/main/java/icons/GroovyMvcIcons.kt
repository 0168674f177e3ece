/*
 * Loads the Grails icon once from the classpath for shared use.
 */
package icons

import javax.swing.ImageIcon

object GroovyMvcIcons {
    val Grails = ImageIcon(javaClass.getResource("/icons/grails.png"))
}
