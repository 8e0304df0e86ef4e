// Stand-in for Minecraft (not the real game): what clicking a chat text does.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {

    @Override
    public String toString() {
        return "<click: " + value + ">";
    }

    public enum Action {
        RUN_COMMAND
    }
}
