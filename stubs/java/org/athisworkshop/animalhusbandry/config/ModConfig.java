// Stand-in for the animalhusbandry mod: its config values.
package org.athisworkshop.animalhusbandry.config;

public final class ModConfig {
    public static final ModConfig INSTANCE = new ModConfig();
    public int domesticationBaseHappiness = 50;
    public int maxHappiness = 100;
}
