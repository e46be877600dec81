// Stand-in for NeoForge's ClientChatReceivedEvent (see README: stubs/).
package net.neoforged.neoforge.client.event;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.Event;

public abstract class ClientChatReceivedEvent extends Event {
    private Component message;

    protected ClientChatReceivedEvent(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** A message from another player. */
    public static class Player extends ClientChatReceivedEvent {
        public Player(Component message) {
            super(message);
        }
    }

    /** A message from the server. */
    public static class System extends ClientChatReceivedEvent {
        public System(Component message) {
            super(message);
        }
    }
}
