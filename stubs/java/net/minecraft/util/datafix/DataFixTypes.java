// Stand-in for Minecraft 1.21.1: data fixer types exist only as a parameter type here.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
