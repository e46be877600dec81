// Stand-in for the game's Util: there is no desktop here, so opening a file prints its path (see README: stubs/).
package net.minecraft;

import java.io.File;

public class Util {
    public enum OS {
        LINUX;

        public void openFile(File file) {
            System.out.println("Opening " + file);
        }
    }

    public static OS getPlatform() {
        return OS.LINUX;
    }
}
