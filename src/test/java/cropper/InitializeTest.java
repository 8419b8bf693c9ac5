package cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cropper.example.HostEngine;

import features.FeatureManager;

import io.gallero.sdk.GalleroSDKInitializer;
import io.gallero.sdk.LicenseException;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitializeTest {

    @Test
    public void initializeIsRefusedWithoutAndWithAKeyAndTheSdkCountsAsInitialized() {
        Application application = RuntimeEnvironment.getApplication();
        HostEngine engine = new HostEngine();
        engine.setMethodCallHandler("document_scanner", new DocumentScannerMethodCallHandler(application));
        String details = new LicenseException(null).details;

        for (Map<String, Object> arguments : List.<Map<String, Object>>of(Map.of(), Map.of("license_key", "MADE-UP-KEY"))) {
            HostEngine.Reply reply = engine.call("document_scanner", "initialize", arguments);

            assertEquals("error", reply.kind);
            assertEquals("License error", reply.code);
            String message = FeatureManager.getSapManager().getLicenseInfo().getLicenseStatusMessage();
            assertEquals(message + " \n " + details, reply.message);
            assertTrue(GalleroSDKInitializer.Companion.isInitialized());
        }
        assertEquals("notImplemented", engine.call("document_scanner", "noSuchMethod", Map.of()).kind);
    }
}
