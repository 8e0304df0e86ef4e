// Stand-in for Minecraft (not the real game): the chat colours and formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, RED, GREEN, YELLOW, WHITE, BOLD
}
