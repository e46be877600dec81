// Stand-in for the game's chat Component (see README: stubs/).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    /** This part's own text, without its siblings. */
    String getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** The whole text: this part's, then each sibling's. */
    default String getString() {
        StringBuilder text = new StringBuilder(getContents());
        for (Component sibling : getSiblings()) text.append(sibling.getString());
        return text.toString();
    }
}
