// Stand-in for Minecraft (not the real game): a chat message.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
