/* Stand-in for the Bukkit API (no registry reachable here serves it): an amount added to an
   attribute's base value. */
package org.bukkit.attribute;

public class AttributeModifier {
    public enum Operation { ADD_NUMBER }

    private final double amount;

    public AttributeModifier(String name, double amount, Operation operation) {
        // Name and operation aren't kept, unlike Bukkit.
        this.amount = amount;
    }

    public double getAmount() { return amount; }
}
