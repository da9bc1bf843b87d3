/*
 * Initializes the CrashHandlers singleton with the Application once per process, before any
 * activity is created.
 */
package com.telviza.programmablecalculator

import android.app.Application

import com.telviza.programmablecalculator.log.CrashHandlers

class MyApplication : Application(){
    override fun onCreate() {
        super.onCreate()
        CrashHandlers.getInstance().init(this)
    }
}
