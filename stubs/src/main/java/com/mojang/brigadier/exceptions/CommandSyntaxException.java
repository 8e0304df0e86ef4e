// Stand-in for Brigadier (not the real library): a command that cannot run, with the message shown.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
