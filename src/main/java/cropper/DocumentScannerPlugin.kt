/*
 * Sets up the Flutter side of the scanner: once attached to the engine it registers the "scanner"
 * and "cropper" platform view factories and binds the "document_scanner" and "pdf_processor"
 * method channels to their handlers. After that it passes the host activity to the scanner handler
 * when one attaches and clears it when one detaches. The handler is a lateinit set in
 * onAttachedToEngine, so the activity callbacks depend on the engine attaching first, as Flutter
 * does.
 */
package cropper

import android.app.Application
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

class DocumentScannerPlugin : FlutterPlugin, ActivityAware {
    private lateinit var scannerHandler: DocumentScannerMethodCallHandler
    private lateinit var pdfProcessor: PdfProcessor

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        scannerHandler.setActivity(binding.activity)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "scanner",
            ScannerViewFactory(flutterPluginBinding.binaryMessenger)
        )
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "cropper",
            CropperViewFactory(flutterPluginBinding.binaryMessenger)
        )

        // The cast needs the application context to be an Application; any other context type
        // throws ClassCastException here and nothing below is registered.
        val application = flutterPluginBinding.applicationContext as Application
        scannerHandler = DocumentScannerMethodCallHandler(application)
        MethodChannel(flutterPluginBinding.binaryMessenger, "document_scanner").setMethodCallHandler(scannerHandler)
        var pdfChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "pdf_processor")
        // The processor keeps the channel so it can call back into Dart with progress, not just
        // answer calls.
        pdfProcessor = PdfProcessor(application, pdfChannel)
        pdfChannel.setMethodCallHandler(pdfProcessor)
    }

    override fun onDetachedFromActivity() {
        // Clearing the activity stops the handler from keeping a detached activity alive.
        scannerHandler.setActivity(null)
    }


    override fun onDetachedFromActivityForConfigChanges() {
        // Cleared on a configuration change as well; onReattachedToActivityForConfigChanges then
        // hands over the new activity.
        scannerHandler.setActivity(null)

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        scannerHandler.setActivity(binding.activity)
    }
}
