// Stand-in for Minecraft 1.21.1: the server's player (game mode, output, permissions, dimension change, save data).
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.attachment.AttachmentUtil;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    // Stand-in: the output sink the example sets.
    public static Consumer<String> OUTPUT = System.out::println;
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, BlockPos.ZERO, 0.0F, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isCreative() {
        return gameMode.isCreative();
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public boolean setGameMode(GameType type) {
        // No PlayerChangeGameModeEvent is posted here, unlike NeoForge's setGameMode, so listeners
        // can neither see nor cancel the change.
        getAbilities().invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        return gameMode.changeGameModeForPlayer(type);
    }

    public void sendSystemMessage(Component message) {
        OUTPUT.accept(message.getString());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        OUTPUT.accept((actionBar ? "[action bar] " : "") + message.getString());
    }

    public boolean hasPermissions(int level) {
        return server.getPlayerList().opLevel(getUUID()) >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this);
    }

    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        // No EntityTravelToDimensionEvent is posted first here, so listeners cannot cancel the
        // move as they can in NeoForge.
        if (newLevel != from) {
            stopRiding();
            from.entities().remove(this);
            setLevel(newLevel);
            gameMode.setLevel(newLevel);
            newLevel.addFreshEntity(this);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), newLevel.dimension()));
        }
    }

    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        // Only attachments and game mode carry over here; Minecraft's restoreFrom also copies
        // inventory, experience and health when keepEverything is true.
        AttachmentUtil.copyEntityAttachments(that, this, !keepEverything);
        setGameMode(that.gameMode.getGameModeForPlayer());
    }

    // Item components are not kept.
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag tags = new ListTag();
        getTags().forEach(name -> tags.add(StringTag.valueOf(name)));
        tag.put("Tags", tags);
        tag.put("neoforge:attachments", serializeAttachments(HolderLookup.Provider.EMPTY));
        tag.putFloat("Health", getHealth());
        tag.putInt("playerGameType", gameMode.getGameModeForPlayer().ordinal());
        ListTag items = new ListTag();
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            ItemStack stack = getInventory().getItem(i);
            if (!stack.isEmpty()) {
                CompoundTag item = new CompoundTag();
                item.putInt("Slot", i);
                item.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                item.putInt("count", stack.getCount());
                item.putInt("damage", stack.getDamageValue());
                items.add(item);
            }
        }
        tag.put("Inventory", items);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag tags = tag.getList("Tags", Tag.TAG_STRING);
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.getString(i));
        }
        deserializeAttachments(HolderLookup.Provider.EMPTY, tag.getCompound("neoforge:attachments"));
        setHealth(tag.getFloat("Health"));
        setGameMode(GameType.values()[tag.getInt("playerGameType")]);
        ListTag items = tag.getList("Inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.getString("id"))), item.getInt("count"));
            stack.setDamageValue(item.getInt("damage"));
            getInventory().setItem(item.getInt("Slot"), stack);
        }
    }
}
