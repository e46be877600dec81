// Stand-in for the game's Options (see README: stubs/).
package net.minecraft.client;

public class Options {
    public boolean hideGui = false;
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
