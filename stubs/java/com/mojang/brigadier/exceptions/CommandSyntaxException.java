// Stand-in for Mojang's brigadier: a command that cannot be parsed or run, with where it went wrong.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    // As the real one: "<message> at position N: <up to 10 chars before><--[HERE]".
    @Override
    public String getMessage() {
        // Unlike brigadier, this adds no "..." when more than 10 characters precede the cursor.
        return input == null ? super.getMessage() : super.getMessage() + " at position " + cursor + ": "
                + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]";
    }
}
