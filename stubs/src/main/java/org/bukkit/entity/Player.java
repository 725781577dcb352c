/* Stand-in for the Bukkit API (no registry reachable here serves it): an online player of the
   stand-in server. It keeps the messages sent to it and the permissions it was granted. Its
   place, break, right-click, slot-click and close actions fire the events the game fires and
   apply the result unless a listener cancels it. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private Inventory openInventory;
    private ItemStack itemOnCursor;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (Bukkit.getServer().isEcho()) System.out.println("[to " + name + "] " + message);
    }

    /** Every message this player was sent, oldest first. */
    public List<String> getMessages() { return messages; }

    @Override
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void setPermission(String permission, boolean granted) {
        if (granted) permissions.add(permission);
        else permissions.remove(permission);
    }

    public PlayerInventory getInventory() { return inventory; }

    /** Closes the open inventory first, firing its close event, as the game does. */
    public void openInventory(Inventory inventory) {
        // Returns nothing and fires no open event here; Bukkit returns an InventoryView and fires
        // InventoryOpenEvent.
        if (openInventory != null) closeInventory();
        openInventory = inventory;
    }

    /**
     * Null when nothing is open; Bukkit returns an InventoryView, which then shows the player's
     * own inventory instead of null.
     */
    public Inventory getOpenInventory() { return openInventory; }

    public void closeInventory() {
        Inventory closing = openInventory;
        openInventory = null;
        if (closing != null) Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
    }

    public ItemStack getItemOnCursor() { return itemOnCursor; }

    /** Places the held item as a block; the placed block takes the item's type and uses one. */
    public BlockPlaceEvent placeBlock(Block block) {
        ItemStack hand = inventory.getItemInMainHand();
        Material before = block.getType();
        block.setType(hand.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, hand, this);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) block.setType(before);
        else hand.setAmount(hand.getAmount() - 1);
        return event;
    }

    /** Breaks a block; unless cancelled it turns to air and drops itself. */
    public BlockBreakEvent breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && block.getType() != Material.AIR) {
            block.getWorld().dropItem(block.getLocation(), new ItemStack(block.getType()));
            block.setType(Material.AIR);
        }
        return event;
    }

    /** Right-clicks a block with the main hand. */
    public PlayerInteractEvent rightClickBlock(Block block) {
        ItemStack hand = inventory.getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK,
                hand.getType() == Material.AIR ? null : hand, block, EquipmentSlot.HAND);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /** Right-clicks an entity with the main hand. */
    public PlayerInteractAtEntityEvent rightClickEntity(Entity entity) {
        PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(this, entity, EquipmentSlot.HAND);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /** Clicks a slot of the open inventory; unless cancelled the item there goes to the cursor. */
    public InventoryClickEvent clickSlot(int slot, ClickType click) {
        InventoryClickEvent event = new InventoryClickEvent(this, openInventory, slot, click);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && openInventory != null && openInventory == event.getClickedInventory()) {
            itemOnCursor = openInventory.getItem(slot);
            openInventory.setItem(slot, null);
        }
        return event;
    }
}
