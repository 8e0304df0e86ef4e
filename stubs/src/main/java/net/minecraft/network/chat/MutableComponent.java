// Stand-in for Minecraft (not the real game): a chat text with its style. It prints as its text,
// followed by its click event if it has one.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.f_131099_;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = format == ChatFormatting.BOLD ? style.m_131136_(true) : style.m_131140_(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            m_130940_(format);
        }
        return this;
    }

    @Override
    public String toString() {
        return style.clickEvent() == null ? text : text + " " + style.clickEvent();
    }
}
