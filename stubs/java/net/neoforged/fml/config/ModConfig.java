// Stand-in for NeoForge 21.1: config kinds, each naming its file suffix.
package net.neoforged.fml.config;

import java.util.Locale;

public final class ModConfig {
    public enum Type {
        /**
         * The game also has SERVER and STARTUP.
         */
        COMMON, CLIENT;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
