/*
 * Hosts a check-in web page in a WebView and connects it to the ZXing barcode scanner. onCreate
 * chooses the URL, configures the WebView, registers BpmWebAppInterface as AndroidScanner and only
 * then loads the page. Scans started by the page or by the floating button go through
 * launchCameraScanner to barcodeLauncher, and injectScannedCodeIntoWeb escapes the result and
 * pushes it back into the page. Listed hosts and the configured server stay in the WebView, while
 * other links leave through a Custom Tab or a browser.
 */
package pm.a155b.scan.ui.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.databinding.ActivityWebTerminalBinding
import pm.a155b.scan.ui.scanner.HapticFeedbackManager
import pm.a155b.scan.ui.scanner.SoundFeedbackManager

class WebTerminalActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebTerminalBinding
    private lateinit var prefs: AppPreferences
    private lateinit var hapticManager: HapticFeedbackManager
    private lateinit var soundManager: SoundFeedbackManager

    private var targetUrl: String = "https://eventhub.example/checkin"
    /**
     * The page's scanTicket or scanWallet sets this before the scanner opens; the floating button
     * reuses the last value, which starts as TICKET.
     */
    private var scanTargetType: String = "TICKET"

    /**
     * This is registered as a field so it exists before the activity starts, as the result API
     * requires; contents is null when the scan is cancelled, and then nothing reaches the page.
     */
    private val barcodeLauncher = registerForActivityResult(ScanContract()) { result: ScanIntentResult ->
        if (result.contents != null) {
            injectScannedCodeIntoWeb(result.contents)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebTerminalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = AppPreferences(this)
        hapticManager = HapticFeedbackManager(this, prefs)
        soundManager = SoundFeedbackManager(prefs)

        // Get URL from Intent or default preference
        val intentUrl = intent.getStringExtra(EXTRA_URL)
        if (!intentUrl.isNullOrBlank()) {
            targetUrl = intentUrl
        } else {
            targetUrl = "${prefs.serverBaseUrl}/checkin"
        }

        val title = intent.getStringExtra(EXTRA_TITLE) ?: "EventHub Terminal"
        binding.tvWebTitle.text = title
        binding.tvWebUrl.text = targetUrl

        // A JavaScript interface only appears in pages loaded after it is added, so this setup
        // must run before loadUrl.
        setupWebView()
        setupListeners()
        setupBackNavigation()

        // Load target URL
        binding.embeddedWebView.loadUrl(targetUrl)
    }

    private fun setupWebView() {
        // Accept cookies, including third-party ones
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.embeddedWebView, true)

        binding.embeddedWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true

            allowFileAccess = true
            allowContentAccess = true

            // Without onCreateWindow, new windows and window.open load in this WebView
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // Strip the WebView markers from the default user agent
            userAgentString = userAgentString
                .replace("; wv", "")
                .replace("Version/4.0 ", "")
        }

        // Map the JavaScript Interface
        binding.embeddedWebView.addJavascriptInterface(
            BpmWebAppInterface(
                prefs = prefs,
                hapticManager = hapticManager,
                soundManager = soundManager,
                onStartScanRequested = { scanType ->
                    scanTargetType = scanType
                    runOnUiThread {
                        // JavaScript interface methods run on a WebView background thread, so the
                        // scanner launch is posted to the main thread.
                        launchCameraScanner()
                    }
                }
            ),
            "AndroidScanner"
        )

        binding.embeddedWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.webProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // This ends the pull-to-refresh spinner that the swipe listener started.
                binding.webSwipeRefresh.isRefreshing = false
                binding.webProgressBar.visibility = View.GONE

                // Write cookies to persistent storage
                val cookieManager = CookieManager.getInstance()
                cookieManager.flush()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request?.url
                val urlString = uri.toString()

                // Known hosts and sign-in pages over https, and the configured server stay in the WebView
                if (uri != null && (isKnownWebHost(uri) || isConfiguredServerUrl(uri, urlString))) {
                    // Returning false lets the WebView load the URL itself; returning true below
                    // tells it the activity has handled the link.
                    return false
                }

                // Other links open in a Custom Tab, or in a browser as fallback
                try {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    // If the Custom Tab launch throws, a plain ACTION_VIEW intent is tried
                    // instead, and a toast appears when no app can take it.
                    customTabsIntent.launchUrl(this@WebTerminalActivity, Uri.parse(urlString))
                } catch (e: Exception) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
                    } catch (notFound: ActivityNotFoundException) {
                        Toast.makeText(this@WebTerminalActivity, "Keine App zum Öffnen des Links gefunden.", Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
        }

        binding.embeddedWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar hides; onPageStarted shows it again on the next load.
                if (newProgress < 100) {
                    binding.webProgressBar.visibility = View.VISIBLE
                    binding.webProgressBar.progress = newProgress
                } else {
                    binding.webProgressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only https counts, and the host must equal a listed name or end with a dot plus that name;
     * login.eventhub.example matches, but noteventhub.example does not.
     */
    private fun isKnownWebHost(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase()
        if (scheme != "https") return false
        val host = uri.host?.lowercase() ?: return false
        return listOf(
            "eventhub.example",
            "eventhub-web.example",
            "accounts.google.com",
            "appleid.apple.com"
        ).any { host == it || host.endsWith(".$it") }
    }

    private fun isConfiguredServerUrl(uri: Uri, urlString: String): Boolean {
        val baseUrl = prefs.serverBaseUrl
        if (baseUrl.isBlank() || !urlString.startsWith(baseUrl)) return false
        val serverUri = Uri.parse(baseUrl)
        val serverHost = serverUri.host ?: return false
        return uri.scheme.equals(serverUri.scheme, ignoreCase = true) &&
            serverHost.equals(uri.host, ignoreCase = true) &&
            uri.port == serverUri.port
    }

    private fun setupListeners() {
        binding.btnWebBack.setOnClickListener {
            finish()
        }

        binding.webSwipeRefresh.setOnRefreshListener {
            binding.embeddedWebView.reload()
        }

        binding.btnWebReload.setOnClickListener {
            binding.embeddedWebView.reload()
        }

        // The button uses the current scanTargetType, so after the page asks for a wallet scan it
        // keeps the wallet prompt.
        binding.fabNativeScan.setOnClickListener {
            launchCameraScanner()
        }
    }

    private fun launchCameraScanner() {
        val options = ScanOptions().apply {
            setPrompt(
                if (scanTargetType == "WALLET") {
                    "Cashless Armband scannen"
                } else {
                    "Ticket QR-Code scannen"
                }
            )
            setBeepEnabled(true)
            setOrientationLocked(false)
        }
        barcodeLauncher.launch(options)
    }

    /**
     * Backslashes are doubled first, so the backslashes added for quotes and line breaks are not
     * doubled again: a'b becomes a\'b, while the other order would give a\\'b and end the string
     * early. The script fires a 155bpm:scan window event carrying the code. It then fills the
     * first text input, or else any input, and fires input and change so page listeners see the
     * value. Finally it fires a cancelable submit event on the enclosing form.
     */
    private fun injectScannedCodeIntoWeb(code: String) {
        // Escape the code for use inside a single-quoted JavaScript string
        val safeCode = code
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

        // Dispatch a scan event and fill the first text input of the page
        val jsCode = """
            (function() {
                try {
                    window.dispatchEvent(new CustomEvent('155bpm:scan', { detail: { code: '${safeCode}' } }));
                    
                    var input = document.querySelector('input[type="text"]') || document.querySelector('input');
                    if (input) {
                        input.value = '${safeCode}';
                        input.dispatchEvent(new Event('input', { bubbles: true }));
                        input.dispatchEvent(new Event('change', { bubbles: true }));
                        var form = input.closest('form');
                        if (form) {
                            form.dispatchEvent(new Event('submit', { cancelable: true, bubbles: true }));
                        }
                    }
                } catch(e) {
                    console.error('Scan injection error:', e);
                }
            })();
        """.trimIndent()

        // The null callback discards the script's result, and errors inside the script are only
        // logged to the page console.
        binding.embeddedWebView.evaluateJavascript(jsCode, null)
        // The toast shows the raw code, not the escaped one.
        Toast.makeText(this, "Code übertragen: $code", Toast.LENGTH_SHORT).show()
    }

    private fun setupBackNavigation() {
        // Because the activity is passed as lifecycle owner, the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.embeddedWebView.canGoBack()) {
                    binding.embeddedWebView.goBack()
                } else {
                    // Disabling the callback stops it from catching further back presses while the
                    // activity finishes.
                    isEnabled = false
                    finish()
                }
            }
        })
    }

    /**
     * onCreate reads these intent extra keys; a missing title falls back to EventHub Terminal.
     */
    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
    }
}
