// Stand-in for NeoForge 21.1: a named tool action.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
