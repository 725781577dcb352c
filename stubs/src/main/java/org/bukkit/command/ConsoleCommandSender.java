/* Stand-in for the Bukkit API (no registry reachable here serves it): the server console, which
   holds every permission and keeps the messages sent to it. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (Bukkit.getServer().isEcho()) System.out.println("[console] " + message);
    }

    /** Every message sent to the console, oldest first. */
    public List<String> getMessages() { return messages; }

    @Override
    public boolean hasPermission(String permission) { return true; }

    @Override
    public String getName() { return "CONSOLE"; }
}
