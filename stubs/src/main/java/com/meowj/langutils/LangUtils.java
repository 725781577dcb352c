/* Stand-in for LangUtils (no registry reachable here serves it): the plug-in other plug-ins look up
   by the name LangUtils. */
package com.meowj.langutils;

import org.bukkit.plugin.java.JavaPlugin;

public class LangUtils extends JavaPlugin {
}
