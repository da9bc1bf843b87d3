/*
 * Runs a QR scanner screen on the legacy Camera API. The camera opens only when three conditions
 * hold together: a preview surface exists, camera permission is granted, and no camera is open
 * yet. So openCamera is called from onResume, surfaceCreated and the permission result, and
 * closeCamera from onPause, surfaceDestroyed and a successful decode. Preview frames and photos
 * picked through the content picker are both turned into luminance sources and read by the same
 * zxing decode. The first text read goes to onDecoded, which closes the camera before handing the
 * text on.
 */
package com.telviza.programmablecalculator.qrcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R

/**
 * Scans a QR code from the camera preview or from a picked photo. The first decoded text is handed
 * to MainActivity in the extra QrResult, and this screen closes.
 */
@Suppress("DEPRECATION")
class QRCodeActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    companion object {
        private const val TAG = "QRCodeActivity"
        /**
         * Request code that onRequestPermissionsResult matches to recognise this request.
         */
        private const val PERMISSION_REQ_CODE = 112
    }

    private lateinit var mPreviewView: SurfaceView
    private lateinit var mScanView: ImageView
    private var mCamera: Camera? = null
    /**
     * Mirrors the SurfaceHolder callbacks. The camera is only given the holder as its preview
     * display while this is true.
     */
    private var mHasSurface = false

    /**
     * Passed to every decode so zxing reads byte-mode content as UTF-8.
     */
    private val mDecodeHints = mapOf(DecodeHintType.CHARACTER_SET to "UTF-8")

    /**
     * Registered as a field initializer, so it is in place before the activity starts, as the
     * result API requires. A cancelled pick gives a null uri, which is ignored.
     */
    private val mPickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            decodePhoto(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)

        mPreviewView = findViewById(R.id.previewView)
        mPreviewView.holder.addCallback(this)
        mScanView = findViewById(R.id.scanView)
        // The scan line sweeps down over the preview and starts again from the top
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0.15f, Animation.RELATIVE_TO_PARENT, 0.75f
        )
        anim.duration = 2500
        anim.repeatCount = Animation.INFINITE
        mScanView.startAnimation(anim)

        findViewById<ImageButton>(R.id.qr_code_activity_cancel).setOnClickListener {
            finish()
        }
        findViewById<ImageButton>(R.id.qr_code_activity_photo).setOnClickListener {
            mPickPhoto.launch("image/*")
        }

        // Without permission, the request is only started here. onResume's openCamera call then
        // returns early, and the preview opens later from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), PERMISSION_REQ_CODE
            )
        }
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        super.onPause()
        closeCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQ_CODE) {
            // A cancelled request gives an empty grantResults array, which counts as denied here.
            // The photo path does not use the camera, so it stays available.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                Toast.makeText(this, "未获得相机权限，可从相册选择", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        mHasSurface = true
        openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mHasSurface = false
        closeCamera()
    }

    /**
     * The preview starts once there is a surface to show it on and the camera may be used; it is
     * called from each of those events, and does nothing while the camera is already open.
     */
    private fun openCamera() {
        if (mCamera != null || !mHasSurface || ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        try {
            // Camera.open() picks the first back-facing camera and returns null when the device
            // has none. In that case the screen stays without a preview.
            val camera = Camera.open() ?: return
            // Stored before configuring, so that if a later step throws, closeCamera in the catch
            // block can still release it.
            mCamera = camera
            val params = camera.parameters
            if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                camera.parameters = params
            }
            camera.setDisplayOrientation(90)
            camera.setPreviewDisplay(mPreviewView.holder)
            // A one-shot callback delivers a single frame. onPreviewFrame re-arms it whenever that
            // frame yields no text.
            camera.setOneShotPreviewCallback(this)
            camera.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "open camera failed", e)
            closeCamera()
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun closeCamera() {
        mCamera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        // Cleared even when no camera was open, so the guard in openCamera lets the next call
        // reopen.
        mCamera = null
    }

    /**
     * Each preview frame is NV21, whose first width x height bytes are the luminance the reader
     * needs. One frame is asked for at a time; when it holds no QR code the next one is asked for.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        // The crop spans the whole frame with no mirroring. For a 640 x 480 preview, that reads
        // the first 307200 bytes of data.
        val source = PlanarYUVLuminanceSource(
            data, size.width, size.height, 0, 0, size.width, size.height, false
        )
        val text = decode(source)
        if (text != null) {
            onDecoded(text)
        } else {
            camera.setOneShotPreviewCallback(this)
        }
    }

    private fun decodePhoto(uri: Uri) {
        val text = try {
            // A null stream or an undecodable image leaves bitmap null. That falls through to the
            // not-found toast, the same as a failed read.
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            bitmap?.let {
                // Pixels are packed row by row with a stride equal to the width, so a 1000 x 800
                // photo fills 800000 ints.
                val pixels = IntArray(it.width * it.height)
                it.getPixels(pixels, 0, it.width, 0, 0, it.width, it.height)
                decode(RGBLuminanceSource(it.width, it.height, pixels))
            }
        } catch (e: Exception) {
            Log.e(TAG, "read photo failed", e)
            null
        }
        if (text != null) {
            onDecoded(text)
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show()
        }
    }

    private fun decode(source: LuminanceSource): String? {
        return try {
            // A new reader is made per call. ReaderException covers not-found, checksum and format
            // failures, and all of them mean no text here. Other exceptions go to the caller.
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mDecodeHints).text
        } catch (e: ReaderException) {
            null
        }
    }

    private fun onDecoded(text: String) {
        // Closing first stops further frames from arriving before the screen hands off and
        // finishes.
        closeCamera()
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        // MainActivity is singleTask: it gets this intent in onNewIntent and loads it in onResume
        intent.putExtra("QrResult", text)
        startActivity(intent)
        finish()
    }
}
