// Stand-in for Minecraft's renderer (not the real game): each blit prints its texture and position,
// with MISSING when the texture is not on the class path.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        String asset = "assets/" + texture.namespace() + "/" + texture.path();
        boolean found = GuiGraphics.class.getClassLoader().getResource(asset) != null;
        System.out.println("blit " + texture + " " + x + " " + y + (found ? "" : " MISSING"));
    }
}
