// Stand-in for Mojang's brigadier: a text that an error carries.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
