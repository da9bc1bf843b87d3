/*
 * Plays a video bundled as a raw resource in a VideoView with standard playback controls. onCreate
 * keeps the host MainActivity and turns on options-menu callbacks. onCreateView binds the
 * VideoView, and onViewCreated sets its source, attaches the controller and starts playback.
 * onStart shows a back arrow on the shared toolbar. The emptied menu leaves only that arrow, which
 * goes back.
 */
package com.telviza.programmablecalculator.ui.common

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView

import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.databinding.FragmentVideoViewBinding

class VideoViewFragment : Fragment() {

    private var _binding : FragmentVideoViewBinding? = null
    private lateinit var mActivity : MainActivity
    private lateinit var mVideoView : VideoView

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast throws ClassCastException if the hosting activity is not MainActivity.
        mActivity = activity as MainActivity
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVideoViewBinding.inflate(inflater,container,false)
        mVideoView = binding.fragmentPageVideoView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val uriVideo = "android.resource://${mActivity.packageName}/raw/promotional_video"
        mVideoView.setVideoURI(Uri.parse(uriVideo))
        // The controller gives play, pause and seek controls over the video.
        mVideoView.setMediaController(MediaController(mActivity))
        // Playback may be requested before the video is prepared; VideoView starts it once
        // preparation finishes.
        mVideoView.start()
    }


    override fun onStart() {
        super.onStart()
        val drawable =
                VectorDrawableCompat.create(
                        resources,
                        R.drawable.ic_baseline_arrow_back_ios_24,
                        mActivity.theme
                )
        mActivity.mMainToolBar.navigationIcon = drawable
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Clearing without inflating leaves no action items while the video is shown.
        menu.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar navigation icon that onStart sets to the back arrow.
        if (item.itemId == android.R.id.home) {
            mActivity.onBackPressed()
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
