/*
 * Holds the chat user's id, token and private key and turns them into a JSON string and back, so
 * the user can be kept as text. A user counts as logged in only by id and token.
 */
package com.bravarex.chat33.core.global;

import org.json.JSONException;
import org.json.JSONObject;

/** The chat user: id, session token and the private key the chat account uses. */
public class UserInfo {
    public String id;
    public String token;
    public String privateKey;

    /**
     * Both id and token must be non-null and non-empty. The private key plays no part, so a user
     * holding only a key is logged out.
     */
    public boolean isLogin() {
        return id != null && !id.isEmpty() && token != null && !token.isEmpty();
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("token", token).put("privateKey", privateKey);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static UserInfo fromJson(String text) {
        UserInfo user = new UserInfo();
        // Null or empty text gives a user with every field null, which isLogin reports as logged
        // out.
        if (text == null || text.isEmpty()) {
            return user;
        }
        try {
            JSONObject json = new JSONObject(text);
            user.id = json.optString("id", null);
            user.token = json.optString("token", null);
            user.privateKey = json.optString("privateKey", null);
        } catch (JSONException e) {
            // unreadable: logged out
        }
        return user;
    }
}
