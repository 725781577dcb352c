/* Stand-in for the Bukkit API (no registry reachable here serves it): an amount added to an
   attribute's base value. */
package org.bukkit.attribute;

public class AttributeModifier {
    public enum Operation { ADD_NUMBER }

    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public String getName() { return name; }

    public double getAmount() { return amount; }

    public Operation getOperation() { return operation; }
}
