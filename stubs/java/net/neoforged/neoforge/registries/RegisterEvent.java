// Stand-in for NeoForge 21.1: the mod-bus event where deferred entries are registered, fired once for all registries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/**
 * No register method or registry key here, unlike NeoForge's event.
 */
public class RegisterEvent extends Event {
}
