package com.cymezo.collect.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cymezo.collect.model.UserInfo;

import java.util.List;

/**
 * The signed-in account of the older screens (user name and password login), kept in its own
 * preferences file.
 */
public class UserSession {

    private static final String FILE = "legacy_user_session";

    private final SharedPreferences prefs;

    public UserSession(Context context) {
        // The application context keeps the session from holding on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Stores a successful login reply. The field switches are kept as "number,name,ID_number",
     * the order DisplayPassFragment.applyFieldVisibility reads.
     */
    public void save(UserInfo info) {
        UserInfo.NameTypeBean type = info.getName_type();
        List<String> specs = info.getSpec_list();
        prefs.edit()
                .putString("user_id", info.getUser_id())
                .putString("user_name", info.getUser_name())
                .putString("spec_id", specs == null || specs.isEmpty() ? "" : specs.get(0))
                .putString("field_config", type == null ? "1,1,1"
                        : type.getNumber() + "," + type.getName() + "," + type.getID_number())
                .apply();
    }

    /**
     * Signed in means a non-empty stored user id; nothing else is checked.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    /**
     * The id of the spec this account collects, "" when it has none.
     */
    public String getSpecId() {
        return prefs.getString("spec_id", "");
    }

    public String getFieldConfig() {
        return prefs.getString("field_config", "1,1,1");
    }
}
