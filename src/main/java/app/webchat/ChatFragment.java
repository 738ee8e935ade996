package app.webchat;

import host.ChatHost;

/**
 * The web chat screen, hosted by a ChatHost that handles the back presses the page leaves to it.
 */
public class ChatFragment {
    public ChatHost chatHost;
}
