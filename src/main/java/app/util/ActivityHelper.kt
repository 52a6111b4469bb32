package app.util

import android.app.Activity

/**
 * The activities that are alive, so that a sign-in or sign-out can close all the others.
 */
object ActivityHelper {

    val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll(except: Activity? = null) {
        // Walks a copy, so removeActivity calls made during the loop do not alter the list being
        // walked.
        for (activity in activities.toList()) {
            // Compared by identity; activities already finishing are skipped.
            if (activity !== except && !activity.isFinishing) activity.finish()
        }
    }
}
