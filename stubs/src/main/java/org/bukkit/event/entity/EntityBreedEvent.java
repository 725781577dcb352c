/* Stand-in for the Bukkit API (no registry reachable here serves it): two animals bred and a child was
   born. */
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class EntityBreedEvent extends CancellableEvent {
    private final LivingEntity entity;
    private final LivingEntity mother;
    private final LivingEntity father;
    private final ItemStack bredWith;

    public EntityBreedEvent(LivingEntity child, LivingEntity mother, LivingEntity father, ItemStack bredWith) {
        this.entity = child;
        this.mother = mother;
        this.father = father;
        this.bredWith = bredWith;
    }

    public LivingEntity getEntity() { return entity; }

    public LivingEntity getMother() { return mother; }

    public LivingEntity getFather() { return father; }

    public ItemStack getBredWith() { return bredWith; }
}
