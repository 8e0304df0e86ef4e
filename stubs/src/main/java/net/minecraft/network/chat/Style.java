// Stand-in for Minecraft (not the real game): colour, bold and click event of a chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, ClickEvent clickEvent) {
    public static final Style f_131099_ = new Style(null, false, null);

    public Style m_131140_(ChatFormatting color) {
        return new Style(color, bold, clickEvent);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, clickEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, bold, clickEvent);
    }
}
