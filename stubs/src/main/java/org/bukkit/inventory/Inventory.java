/* Stand-in for the Bukkit API (no registry reachable here serves it): a titled row of slots.
   Adding merges into similar stacks up to their stack size; removing takes from similar stacks. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }

    public int getSize() { return slots.length; }

    /** The live stack in a slot, or null when it is empty. */
    public ItemStack getItem(int index) {
        ItemStack item = slots[index];
        return item == null || item.getAmount() <= 0 || item.getType() == Material.AIR ? null : item;
    }

    /**
     * Stores the given stack itself, so later changes to it show in the slot; Bukkit stores a
     * copy.
     */
    public void setItem(int index, ItemStack item) { slots[index] = item; }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) contents[i] = getItem(i);
        return contents;
    }

    /**
     * An array longer than the inventory has its extra items ignored; Bukkit throws
     * IllegalArgumentException for it.
     */
    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) slots[i] = i < items.length ? items[i] : null;
    }

    public void clear() { setContents(new ItemStack[0]); }

    /** Returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int s = 0; s < slots.length && left > 0; s++) {
                    ItemStack slot = getItem(s);
                    if (pass == 0 && slot != null && slot.isSimilar(items[i])) {
                        int moved = Math.min(left, Math.max(0, slot.getMaxStackSize() - slot.getAmount()));
                        slot.setAmount(slot.getAmount() + moved);
                        left -= moved;
                    } else if (pass == 1 && slot == null) {
                        slots[s] = withAmount(items[i], Math.min(left, items[i].getMaxStackSize()));
                        left -= slots[s].getAmount();
                    }
                }
            }
            if (left > 0) leftover.put(i, withAmount(items[i], left));
        }
        return leftover;
    }

    /** Returns what could not be found, by argument index. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int s = 0; s < slots.length && left > 0; s++) {
                ItemStack slot = getItem(s);
                if (slot == null || !slot.isSimilar(items[i])) continue;
                int taken = Math.min(left, slot.getAmount());
                slot.setAmount(slot.getAmount() - taken);
                if (slot.getAmount() == 0) slots[s] = null;
                left -= taken;
            }
            if (left > 0) leftover.put(i, withAmount(items[i], left));
        }
        return leftover;
    }

    private static ItemStack withAmount(ItemStack item, int amount) {
        ItemStack copy = item.clone();
        copy.setAmount(amount);
        return copy;
    }
}
