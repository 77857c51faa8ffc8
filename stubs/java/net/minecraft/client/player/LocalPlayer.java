// Stand-in for Minecraft 1.21.1 (client): the client's own player, only what the mod and host call.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    public Input input = new Input();

    /** Stand-in constructor (the real one also takes stats, recipe book and key states). */
    public LocalPlayer(Minecraft minecraft, ClientLevel clientLevel, ClientPacketListener connection) {
        super(clientLevel, connection.serverPlayer().getGameProfile());
        this.connection = connection;
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    // The game mode comes from the server, as the real client's player info does.
    @Override
    public boolean isSpectator() {
        return connection.serverPlayer().isSpectator();
    }

    @Override
    public boolean isCreative() {
        return connection.serverPlayer().isCreative();
    }

    /** Takes the server's word first (no client physics here), then ticks as every player does. */
    @Override
    public void tick() {
        ServerPlayer server = connection.serverPlayer();
        setPos(server.position());
        setYRot(server.getYRot());
        setXRot(server.getXRot());
        setOnGround(server.onGround());
        setInWater(server.isInWater());
        getAbilities().flying = server.getAbilities().flying;
        // As the attribute update packet: each syncable attribute's base value and modifiers.
        BuiltInRegistries.ATTRIBUTE.holders().filter(holder -> holder.value().isClientSyncable()).forEach(holder -> {
            AttributeInstance from = server.getAttribute(holder);
            AttributeInstance to = getAttribute(holder);
            if (from != null && to != null) {
                to.setBaseValue(from.getBaseValue());
                to.getModifiers().forEach(modifier -> to.removeModifier(modifier.id()));
                from.getModifiers().forEach(to::addTransientModifier);
            }
        });
        super.tick();
    }
}
