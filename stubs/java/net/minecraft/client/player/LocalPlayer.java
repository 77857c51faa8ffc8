// Stand-in for Minecraft 1.21.1 (client): the client's own player, mirroring the server's.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    public Input input = new Input();

    // Stand-in constructor: an empty level, as no client code reads blocks.
    public LocalPlayer(ClientPacketListener connection) {
        super(new Level(connection.serverPlayer().level().dimension(), true) { }, BlockPos.ZERO, 0,
                connection.serverPlayer().getGameProfile());
        this.connection = connection;
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    @Override
    public boolean isSpectator() {
        return connection.serverPlayer().isSpectator();
    }

    @Override
    public boolean isCreative() {
        return connection.serverPlayer().isCreative();
    }

    // As the server sends it (with the attribute update packet); no client physics runs here.
    @Override
    public void tick() {
        var server = connection.serverPlayer();
        setOnGround(server.onGround());
        setInWater(server.isInWater());
        getAbilities().flying = server.getAbilities().flying;
        BuiltInRegistries.ATTRIBUTE.holders().filter(holder -> holder.value().isClientSyncable()).forEach(holder -> {
            var from = server.getAttribute(holder);
            var to = getAttribute(holder);
            if (to != null) {
                to.setBaseValue(from.getBaseValue());
                to.getModifiers().forEach(modifier -> to.removeModifier(modifier.id()));
                from.getModifiers().forEach(to::addTransientModifier);
            }
        });
        super.tick();
    }
}
