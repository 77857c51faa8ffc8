// Stand-in for NeoForge 21.1: an object that carries data attachments, only what the mod and host call.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    <T> boolean hasData(Supplier<AttachmentType<T>> type);

    <T> T getData(Supplier<AttachmentType<T>> type);

    <T> T setData(Supplier<AttachmentType<T>> type, T data);
}
