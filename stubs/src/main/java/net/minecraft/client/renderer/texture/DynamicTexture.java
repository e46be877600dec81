// Stand-in for the game's DynamicTexture (see README: stubs/).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    public DynamicTexture(NativeImage image) {
    }
}
