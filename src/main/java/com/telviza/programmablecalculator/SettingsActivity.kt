/*
 * Hosts the settings screen. The activity shows a toolbar with an up button and, on first
 * creation, places a preference fragment into the settings container. The fragment wires two
 * switches stored in the default shared preferences, display_follow_system and dark_mode. Turning
 * follow-system on applies the system night mode and hides the dark-mode switch. Turning it off
 * shows that switch and first aligns its state with the current night mode. The dark-mode switch
 * then forces night mode on or off for the whole app through AppCompatDelegate.
 */
package com.telviza.programmablecalculator

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // The fragment is added only on first creation. After a recreation, such as one triggered
        // by a night-mode change, the fragment manager restores it, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.settings, SettingsFragment()).commit()
        }

        setSupportActionBar(findViewById(R.id.setting_toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = "设置"
        supportActionBar?.customView?.backgroundTintList = null
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home){
            // The up button opens MainActivity as a new start and still passes the item on to the
            // superclass.
            startActivity(Intent(this, MainActivity::class.java))
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls see it rather than the launching one.
        setIntent(intent)
    }

    class SettingsFragment : PreferenceFragmentCompat() {

        private lateinit var  mDarkModeSwitch : SwitchPreferenceCompat
        private lateinit var mDisplayFollowSysSwitch : SwitchPreferenceCompat
        private lateinit var mSharedPreferences : SharedPreferences
        private lateinit var mSharedPreferencesEditor : SharedPreferences.Editor

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity!!)
            mSharedPreferencesEditor = mSharedPreferences.edit()

            mDisplayFollowSysSwitch = findPreference("display_follow_system")!!
            // This listener reads mDarkModeSwitch, which is assigned only further below. That
            // works because the listener runs on user changes, after onCreatePreferences has
            // finished.
            mDisplayFollowSysSwitch.setOnPreferenceChangeListener { _, newValue ->
                mDarkModeSwitch.isVisible = newValue.toString() != "true"

                if (newValue.toString() == "false") {
                    val darkModeChecked = mSharedPreferences.getBoolean("dark_mode", true)
                    val nightMode =
                    activity?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                    // Example: dark_mode is stored true while the system is in light mode, so
                    // nightMode is false and the switch is unchecked to match what is shown.
                    if (darkModeChecked != nightMode) {
                        mDarkModeSwitch.isChecked = nightMode
                    }
                }
                if (newValue.toString() == "true") {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
                true
            }
            val displayFollowSystem = mSharedPreferences.getBoolean("display_follow_system", true)

            mDarkModeSwitch = findPreference("dark_mode")!!
            mDarkModeSwitch.isVisible = !displayFollowSystem
            // Returning true lets the new value be saved; true forces night mode and false forces
            // day mode.
            mDarkModeSwitch.setOnPreferenceChangeListener { _, newValue ->
                if (newValue.toString() == "true") {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                true
            }
        }
    }
}
