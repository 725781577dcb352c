/* Stand-in for the Bukkit API (no registry reachable here serves it): the entity types that the
   plug-in, its default files and the stand-in server name, with each living type's own base
   maximum health. */
package org.bukkit.entity;

public enum EntityType {
    SHEEP(true, 8), COW(true, 10), HORSE(true, 15), CAT(true, 10), CHICKEN(true, 4), DONKEY(true, 15),
    FOX(true, 10), LLAMA(true, 15), OCELOT(true, 10), PANDA(true, 20), PIG(true, 10), RABBIT(true, 3),
    WOLF(true, 8), ZOMBIE(false, 20), ARMOR_STAND(false, 20), PLAYER(false, 20), DROPPED_ITEM(false, 0);

    private final boolean animal;
    private final double maxHealth;

    EntityType(boolean animal, double maxHealth) {
        this.animal = animal;
        this.maxHealth = maxHealth;
    }

    public boolean isAlive() { return maxHealth > 0; }

    public boolean isAnimal() { return animal; }

    double getBaseMaxHealth() { return maxHealth; }
}
