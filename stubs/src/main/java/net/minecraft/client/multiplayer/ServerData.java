// Stand-in for the game's ServerData: only the address (see README: stubs/).
package net.minecraft.client.multiplayer;

public class ServerData {
    public String ip;

    public ServerData(String ip) {
        this.ip = ip;
    }
}
