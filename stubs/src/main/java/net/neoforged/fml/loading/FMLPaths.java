// Stand-in for the loader's FMLPaths (see README: stubs/).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** <game dir>/config, the game dir read on every call from the system property gameDir (default "run"). */
    public Path get() {
        return Path.of(System.getProperty("gameDir", "run")).resolve("config");
    }
}
