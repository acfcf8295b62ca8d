/*
 * Runs the gate check-in screen. Codes from camera QR frames, NFC tags and a typed dialog all go
 * through handleScannedCode, which sends them to the API client and shows the returned status in a
 * result card with vibration and sound. One isProcessingScan flag, together with the last code and
 * its result time, allows only one check at a time and drops quick repeats of the same code. After
 * a result, scanning stays paused until the next-scan button, or a delayed auto-resume in
 * continuous mode, clears the flag. The per-status counters and the continuous-mode setting are
 * kept in AppPreferences, and the camera starts only once camera permission is held.
 */
package pm.a155b.scan.ui.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.CheckinResult
import pm.a155b.scan.data.model.CheckinStatus
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityTicketScannerBinding
import pm.a155b.scan.nfc.NfcManager

class TicketScannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTicketScannerBinding
    private lateinit var prefs: AppPreferences
    private lateinit var apiClient: Bpm155ApiClient
    private lateinit var hapticManager: HapticFeedbackManager
    private lateinit var soundManager: SoundFeedbackManager
    private lateinit var nfcManager: NfcManager

    /**
     * Single background thread that runs the image analyzer. startCamera dereferences it with !!,
     * so it must be created before the camera starts, and onDestroy shuts it down.
     */
    private var cameraExecutor: ExecutorService? = null
    /**
     * Set only after the use cases are bound. Until then, a torch tap flips isTorchOn but reaches
     * no camera.
     */
    private var cameraControl: CameraControl? = null
    /**
     * Kept only so onDestroy can close the scanner client created in startCamera.
     */
    private var barcodeScanner: BarcodeScanner? = null
    private var isTorchOn = false

    // State control
    private var isProcessingScan = false
    /**
     * Compared with lastScanTime in processImageProxy to skip camera repeats of the same code.
     */
    private var lastScannedCode: String? = null
    private var lastScanTime: Long = 0
    /**
     * Bound to the main looper, so the auto-resume runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Held as a single instance so removeCallbacks can cancel a pending auto-resume before a new
     * one is posted, or when the user resumes by hand.
     */
    private val autoResumeRunnable = Runnable {
        resumeScanning()
    }

    // Camera Permission Launcher
    private val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // On grant the camera starts. On denial the screen closes, since it cannot scan
            // without the camera.
            startCamera()
        } else {
            Toast.makeText(this, "Kamera-Berechtigung für den Scanner erforderlich.", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        apiClient = Bpm155ApiClient(prefs)
        hapticManager = HapticFeedbackManager(this, prefs)
        soundManager = SoundFeedbackManager(prefs)
        nfcManager = NfcManager(this)

        cameraExecutor = Executors.newSingleThreadExecutor()

        setupUI()
        checkCameraPermissionAndStart()
    }

    override fun onResume() {
        super.onResume()
        // Start NFC listening if supported
        if (nfcManager.isSupported) {
            // NFC reads share the busy flag with the camera. A tag read while a result is showing
            // is ignored.
            nfcManager.startListening(this) { uid, payload ->
                // Prefer the tag payload, fall back to the tag UID
                val scannedString = payload ?: uid
                handleScannedCode(scannedString)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stop NFC listening
        if (nfcManager.isSupported) {
            nfcManager.stopListening(this)
        }
    }

    private fun setupUI() {
        // Load Event info
        binding.tvEventTitle.text = prefs.selectedEventTitle
        binding.tvGateName.text = prefs.gateLocation
        updateStatsDisplay()

        // Controls
        binding.btnBack.setOnClickListener { finish() }

        binding.btnTorch.setOnClickListener {
            isTorchOn = !isTorchOn
            cameraControl?.enableTorch(isTorchOn)
            binding.btnTorch.setImageResource(R.drawable.ic_flashlight_on)
            // The icon stays the same, and only its opacity shows the torch state: fully opaque
            // when on, dimmed to 160 when off.
            binding.btnTorch.imageAlpha = if (isTorchOn) 255 else 160
        }

        // Mode Toggle
        binding.btnModeToggle.text = if (prefs.isContinuousScanEnabled) "Dauer-Scan: AN" else "Dauer-Scan: AUS"
        binding.btnModeToggle.setOnClickListener {
            // The new mode is written to prefs and read again in displayCheckinResult, so it
            // applies from the next result onward.
            prefs.isContinuousScanEnabled = !prefs.isContinuousScanEnabled
            binding.btnModeToggle.text = if (prefs.isContinuousScanEnabled) "Dauer-Scan: AN" else "Dauer-Scan: AUS"
            Toast.makeText(this, if (prefs.isContinuousScanEnabled) "Dauer-Scan aktiviert" else "Einzelschritt-Scan aktiviert", Toast.LENGTH_SHORT).show()
        }

        // Next Scan Button
        binding.btnNextScan.setOnClickListener {
            // Clears the busy flag and hides the card, and is the only way to scan again when
            // continuous mode is off.
            resumeScanning()
        }

        // Manual input
        binding.btnManualInput.setOnClickListener {
            showManualInputDialog()
        }
    }

    private fun checkCameraPermissionAndStart() {
        val permission = Manifest.permission.CAMERA
        // If permission is already held, the camera starts at once. Otherwise the registered
        // launcher asks, and its callback starts the camera or closes the screen.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermissionLauncher.launch(permission)
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the binding calls and the error toast run on
        // the UI thread.
        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()

                // Set up preview
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(binding.previewView.surfaceProvider)
                }

                // Set up image analysis for QR code scanning
                val imageAnalyzer = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()

                val scanner = BarcodeScanning.getClient().also { barcodeScanner = it }

                // Frames are analysed on the single camera thread. With keep-only-latest, frames
                // that arrive while one is open are dropped rather than queued.
                imageAnalyzer.setAnalyzer(cameraExecutor!!) { imageProxy ->
                    processImageProxy(scanner, imageProxy)
                }

                // Select back camera
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                // Unbind before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                val camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageAnalyzer
                )
                // bindToLifecycle ties the preview and analysis to this activity, so the camera
                // stops and starts with it. The earlier unbindAll keeps a second call from binding
                // the use cases twice.
                cameraControl = camera.cameraControl

            } catch (e: Exception) {
                Toast.makeText(this, "Fehler beim Starten der Kamera: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    @androidx.annotation.OptIn(ExperimentalGetImage::class)
    private fun processImageProxy(scanner: BarcodeScanner, imageProxy: ImageProxy) {
        // Frames with no image, or that arrive while a check is running, are closed without
        // analysis.
        val mediaImage = imageProxy.image
        if (mediaImage != null && !isProcessingScan) {
            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    for (barcode in barcodes) {
                        // Only the first non-blank code that is not a fresh repeat is handled. The
                        // break stops further codes in the same frame from being checked.
                        val rawValue = barcode.rawValue
                        if (rawValue.isNullOrBlank()) continue
                        
                        // Deduplicate scans (ignore the same code again within 2.5 seconds)
                        val now = System.currentTimeMillis()
                        // The same code seen again within 2500 ms of its result counts as a repeat,
                        // e.g. a result at t=1000 ignores the same code until t=3500, so one ticket
                        // held in front of the lens is not checked twice.
                        if (rawValue == lastScannedCode && (now - lastScanTime) <= 2500) {
                            continue
                        }

                        handleScannedCode(rawValue)
                        break
                    }
                }
                .addOnCompleteListener {
                    // Each frame must be closed, on success or failure, or CameraX delivers no
                    // further frames to the analyzer.
                    imageProxy.close()
                }
        } else {
            imageProxy.close()
        }
    }

    private fun handleScannedCode(code: String) {
        // A code arriving while a check or result is active is dropped, not queued, whatever its
        // source.
        if (isProcessingScan) return
        isProcessingScan = true
        // Recording the code here, not in the analyzer, means NFC and manual entries also feed the
        // 2.5 second repeat check; its time is set when the result arrives.
        lastScannedCode = code

        // Show loading indicator / waiting state on UI
        runOnUiThread {
            // The result card first shows a waiting state with the raw code. displayCheckinResult
            // later overwrites the same views.
            binding.cardResult.visibility = View.VISIBLE
            binding.tvResultStatus.text = "Ticket wird geprüft…"
            binding.tvResultStatus.setTextColor(ContextCompat.getColor(this, R.color.accent))
            binding.tvGuestName.text = "Code: $code"
            binding.tvTicketCategory.text = "Datenbankabfrage läuft…"
            binding.tvTicketDetails.text = ""
            binding.tvErrorMessage.visibility = View.GONE

            binding.scannerOverlay.setCornerColor(ContextCompat.getColor(this, R.color.accent))
        }

        // API request
        lifecycleScope.launch {
            // The request runs in the activity's lifecycleScope, which is cancelled when the
            // activity is destroyed.
            val result = apiClient.checkinTicket(code)
            displayCheckinResult(result)
        }
    }

    private fun displayCheckinResult(result: CheckinResult) {
        runOnUiThread {
            // The repeat window starts when the result is shown, not when the code was read.
            lastScanTime = System.currentTimeMillis()
            // getFinalStatus decides which of the three branches below runs and which counter
            // grows.
            val status = result.getFinalStatus()

            // 1. Trigger Feedbacks (Vibration & Sound)
            hapticManager.vibrateForStatus(status)
            soundManager.playFeedback(status)

            // 2. Update UI styling based on status
            when (status) {
                // A valid ticket increments the success counter and shows holder, category, event
                // and ticket number.
                CheckinStatus.SUCCESS -> {
                    prefs.sessionSuccessCount = prefs.sessionSuccessCount + 1
                    binding.scannerOverlay.setCornerColor(ContextCompat.getColor(this, R.color.status_success))
                    binding.ivResultIcon.setImageResource(R.drawable.ic_check_circle)
                    binding.tvResultStatus.text = getString(R.string.result_valid_title)
                    binding.tvResultStatus.setTextColor(ContextCompat.getColor(this, R.color.status_success))
                    binding.tvGuestName.text = result.getDisplayHolderName()
                    binding.tvTicketCategory.text = "${result.getDisplayCategory()} — ${result.getDisplayEventTitle()}"
                    binding.tvTicketDetails.text = "Ticket-Nr: ${result.getDisplayTicketNumber()} | Eingecheckt"
                    binding.tvErrorMessage.visibility = View.GONE
                }
                // A repeat check-in still shows the holder data, plus a message. The server's
                // error text is shown first, then its message, then a fixed fallback.
                CheckinStatus.ALREADY_CHECKED_IN -> {
                    prefs.sessionDuplicateCount = prefs.sessionDuplicateCount + 1
                    binding.scannerOverlay.setCornerColor(ContextCompat.getColor(this, R.color.status_warning))
                    binding.ivResultIcon.setImageResource(R.drawable.ic_warning)
                    binding.tvResultStatus.text = getString(R.string.result_duplicate_title)
                    binding.tvResultStatus.setTextColor(ContextCompat.getColor(this, R.color.status_warning))
                    binding.tvGuestName.text = result.getDisplayHolderName()
                    binding.tvTicketCategory.text = "${result.getDisplayCategory()} — ${result.getDisplayEventTitle()}"
                    binding.tvTicketDetails.text = "Ticket-Nr: ${result.getDisplayTicketNumber()}"
                    binding.tvErrorMessage.visibility = View.VISIBLE
                    binding.tvErrorMessage.text = result.error ?: (result.message ?: "Dieses Ticket wurde bereits entwertet!")
                }
                // Invalid, cancelled and error results all count as invalid and hide all ticket
                // data. The message uses the same fallback order as the repeat case.
                CheckinStatus.INVALID, CheckinStatus.CANCELLED, CheckinStatus.ERROR -> {
                    prefs.sessionInvalidCount = prefs.sessionInvalidCount + 1
                    binding.scannerOverlay.setCornerColor(ContextCompat.getColor(this, R.color.status_danger))
                    binding.ivResultIcon.setImageResource(R.drawable.ic_error)
                    binding.tvResultStatus.text = getString(R.string.result_invalid_title)
                    binding.tvResultStatus.setTextColor(ContextCompat.getColor(this, R.color.status_danger))
                    binding.tvGuestName.text = "Ungültiger Code"
                    binding.tvTicketCategory.text = "-"
                    binding.tvTicketDetails.text = ""
                    binding.tvErrorMessage.visibility = View.VISIBLE
                    binding.tvErrorMessage.text = result.error ?: (result.message ?: "Ticket wurde im System nicht gefunden oder ist storniert.")
                }
            }

            // The counters were just changed in prefs, so the stats bar is redrawn from them.
            updateStatsDisplay()

            // 3. Auto-resume if continuous scanning is enabled
            if (prefs.isContinuousScanEnabled) {
                // The callback is removed first, so only one resume is ever pending. For example,
                // with a result at t=0 scanning resumes at 1800 ms, yet the same code stays
                // ignored until 2500 ms.
                handler.removeCallbacks(autoResumeRunnable)
                handler.postDelayed(autoResumeRunnable, 1800) // 1.8 seconds visual delay
            }
        }
    }

    private fun resumeScanning() {
        handler.removeCallbacks(autoResumeRunnable)
        // Hides the card and resets the overlay before clearing the flag, which reopens all three
        // input paths.
        binding.cardResult.visibility = View.GONE
        binding.scannerOverlay.setCornerColor(ContextCompat.getColor(this, R.color.accent))
        isProcessingScan = false
    }

    private fun updateStatsDisplay() {
        // Shows the per-status counters as stored in prefs.
        binding.tvCountSuccess.text = prefs.sessionSuccessCount.toString()
        binding.tvCountDuplicate.text = prefs.sessionDuplicateCount.toString()
        binding.tvCountInvalid.text = prefs.sessionInvalidCount.toString()
    }

    private fun showManualInputDialog() {
        val input = EditText(this)
        input.hint = "z.B. 155-A9K8B2"
        input.textSize = 16f
        input.setPadding(40, 30, 40, 30)

        AlertDialog.Builder(this)
            .setTitle("Ticket-Code manuell eingeben")
            .setMessage("Geben Sie die Ticket-Nummer oder den QR-Inhalt ein:")
            .setView(input)
            .setPositiveButton("Prüfen") { _, _ ->
                val code = input.text.toString().trim()
                // Input is trimmed, and empty input is ignored, so a blank entry never starts a
                // check.
                if (code.isNotEmpty()) {
                    handleScannedCode(code)
                }
            }
            .setNegativeButton("Abbrechen", null)
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending auto-resume is removed so it cannot touch views after the activity is gone.
        // The camera thread, the scanner client and the sound resources are then released.
        handler.removeCallbacks(autoResumeRunnable)
        cameraExecutor?.shutdown()
        barcodeScanner?.close()
        soundManager.release()
    }
}
