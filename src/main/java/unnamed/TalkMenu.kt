/*
 * Declares one shared ConfigMenu instance whose two constructor arguments are both empty strings.
 */
package unnamed

object TalkMenu : ConfigMenu("","")
