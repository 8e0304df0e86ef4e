// Stand-in for Minecraft (not the real game): the bytes of one packet, read back in writing order.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[0];
    private int readIndex;

    public FriendlyByteBuf writeBoolean(boolean value) {
        bytes = Arrays.copyOf(bytes, bytes.length + 1);
        bytes[bytes.length - 1] = (byte) (value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return bytes[readIndex++] != 0;
    }
}
