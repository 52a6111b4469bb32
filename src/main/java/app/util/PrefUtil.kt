package app.util

import android.content.Context
import android.content.SharedPreferences
import com.cymezo.collect.APP

/**
 * The app's settings (identity, ids, user name, channel, consent) in one SharedPreferences file.
 */
object PrefUtil {

    /**
     * Looked up on each access; every call reads and writes the same "collect" file.
     */
    val prefs: SharedPreferences
        get() = APP.instance.getSharedPreferences("collect", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Any type other than Boolean, Int and Long, Float included, is stored as its toString()
        // text and can only be read back through getString.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply() writes to disk in the background; readers see the new value in memory at once.
        editor.apply()
    }

    fun putString(key: String, value: String) = put(key, value)

    fun get(key: String): Any? = prefs.all[key]

    /**
     * -1 means absent, so a stored -1 reads the same as no value; a key stored as another type
     * throws ClassCastException.
     */
    fun getInt(key: String): Int = prefs.getInt(key, -1)

    /**
     * An absent key reads as an empty string.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun contains(key: String): Boolean = prefs.contains(key)

    fun clear() = prefs.edit().clear().apply()
}

/**
 * Reads an Int setting from these preferences, -1 when it is absent.
 */
fun SharedPreferences.getInt(key: String): Int = getInt(key, -1)
