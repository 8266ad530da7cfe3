/*
 * Application class that installs multidex support when its base context is attached.
 */
package com.ralvodex.brokenscreen

import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

class MyApp : MultiDexApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after super, once the base context has been set.
        MultiDex.install(base)
    }
}
