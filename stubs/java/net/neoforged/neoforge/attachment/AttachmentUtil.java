// Stand-in for NeoForge 21.1: copies attachments to a respawned or converted entity, only what the mod and host call.
package net.neoforged.neoforge.attachment;

import net.minecraft.world.entity.Entity;

public final class AttachmentUtil {
    private AttachmentUtil() {
    }

    /** Copies through the codec, so the new entity gets its own value; on death only copyOnDeath types. */
    public static void copyEntityAttachments(Entity from, Entity to, boolean isDeath) {
        AttachmentHolder source = from;
        AttachmentHolder target = to;
        source.attachments.forEach((type, value) -> {
            if (type.codec != null && (!isDeath || type.copyOnDeath)) {
                target.attachments.put(type, type.codec.decode(AttachmentHolder.encode(type, value)));
            }
        });
    }
}
