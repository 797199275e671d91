// Stand-in for Firebase Analytics' Kotlin extension Firebase.analytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val analyticsInstance = FirebaseAnalytics()

/**
 * No initialized FirebaseApp is needed here, unlike the real extension.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = analyticsInstance
