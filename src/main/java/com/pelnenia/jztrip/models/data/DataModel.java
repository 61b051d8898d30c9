package com.pelnenia.jztrip.models.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelnenia.jztrip.models.api.bean.UserMessage;

/**
 * The signed-in user, kept in the app's preferences across restarts.
 */
public class DataModel {
    private static final String KEY_USER = "user";

    private static DataModel sInstance;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private DataModel(Context context) {
        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * Called by the application when it starts.
     */
    public static void init(Context context) {
        sInstance = new DataModel(context);
    }

    public static DataModel getInstance() {
        return sInstance;
    }

    public boolean alreadyLogin() {
        return getUserMessage() != null;
    }

    /**
     * Null when nobody is signed in.
     */
    public UserMessage getUserMessage() {
        return mGson.fromJson(mPreferences.getString(KEY_USER, null), UserMessage.class);
    }

    public void setUserMessage(UserMessage userMessage) {
        mPreferences.edit().putString(KEY_USER, mGson.toJson(userMessage)).apply();
    }

    /**
     * Empty when nobody is signed in.
     */
    public String getUserNo() {
        UserMessage userMessage = getUserMessage();
        return userMessage == null ? "" : userMessage.getUserNo();
    }
}
