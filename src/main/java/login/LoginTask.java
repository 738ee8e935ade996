/*
 * Carries the player's four sign-in values and, when run, passes them to the chat fragment's login
 * as one map.
 */
package login;

import java.util.HashMap;

import app.support.ChatFragment;

/**
 * Signs the player in to the support SDK.
 */
public final class LoginTask implements Runnable {
    public final String userName;
    public final String userId;
    public final String email;
    public final String authToken;

    public LoginTask(String userName, String userId, String email, String authToken) {
        this.userName = userName;
        this.userId = userId;
        this.email = email;
        this.authToken = authToken;
    }

    @Override
    public final void run() {
        // Each value goes under a fixed key. HashMap accepts nulls, so a null field is stored as a
        // null value, not left out.
        HashMap user = new HashMap();
        user.put("userId", this.userId);
        user.put("userName", this.userName);
        user.put("userEmail", this.email);
        user.put("userAuthToken", this.authToken);
        ChatFragment.login(user);
    }
}
