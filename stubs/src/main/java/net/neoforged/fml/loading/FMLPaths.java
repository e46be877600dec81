// Stand-in for the loader's FMLPaths (see README: stubs/).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Read on every call from the system property gameDir (default "run"). */
    public Path get() {
        return Path.of(System.getProperty("gameDir", "run")).resolve(relative);
    }
}
