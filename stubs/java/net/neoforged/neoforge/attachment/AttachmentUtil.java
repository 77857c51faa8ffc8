// Stand-in for NeoForge 21.1: copies attachments to a respawned or converted entity.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import net.minecraft.world.entity.Entity;

public final class AttachmentUtil {
    // Through the codec, so the new entity gets its own value; on death only copyOnDeath types.
    @SuppressWarnings("unchecked")
    public static void copyEntityAttachments(Entity from, Entity to, boolean isDeath) {
        ((AttachmentHolder) from).attachments.forEach((type, value) -> {
            if (type.codec() != null && (!isDeath || type.copy())) {
                ((AttachmentHolder) to).attachments.put(type, type.codec().decode(((Codec) type.codec()).encode(value)));
            }
        });
    }
}
