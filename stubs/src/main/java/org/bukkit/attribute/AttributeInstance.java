/* Stand-in for the Bukkit API (no registry reachable here serves it): an entity's attribute, its
   base value plus its modifiers. */
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeInstance {
    private final double baseValue;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() { return baseValue; }

    public void addModifier(AttributeModifier modifier) { modifiers.add(modifier); }

    public double getValue() {
        // The sum is not clamped to the attribute's range, unlike the game.
        return baseValue + modifiers.stream().mapToDouble(AttributeModifier::getAmount).sum();
    }
}
