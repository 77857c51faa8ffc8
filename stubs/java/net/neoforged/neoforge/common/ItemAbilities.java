// Stand-in for NeoForge 21.1: the tool actions the mod and host check.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility PICKAXE_DIG = new ItemAbility("pickaxe_dig");
    public static final ItemAbility AXE_DIG = new ItemAbility("axe_dig");
    public static final ItemAbility SHOVEL_DIG = new ItemAbility("shovel_dig");
    public static final ItemAbility HOE_DIG = new ItemAbility("hoe_dig");
    public static final ItemAbility HOE_TILL = new ItemAbility("till");
    public static final ItemAbility SWORD_DIG = new ItemAbility("sword_dig");

    private ItemAbilities() {
    }
}
