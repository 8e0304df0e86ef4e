// Stand-in for Minecraft (not the real game): any NBT value.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
