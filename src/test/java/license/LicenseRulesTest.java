/*
 * Pins how licence codes map to statuses, which statuses count as valid, and how SapManager gates
 * features on a licence's validity.
 */
package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.gallero.sap.SapManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseRulesTest {

    @Test
    public void statusCodesResolveToTheirStatusAndUnknownCodesThrow() {
        assertEquals(LicenseStatus.StatusTrial, LicenseStatus.fromCode(1));
        assertEquals(LicenseStatus.StatusFailureExpired, LicenseStatus.fromCode(14));
        // Code 2 has no status, so fromCode throws IllegalStateException instead of giving null.
        assertThrows(IllegalStateException.class, () -> LicenseStatus.fromCode(2));
    }

    @Test
    public void onlyOkayAndTrialAreValid() {
        // The two other arguments may be null; for these statuses validity follows the status
        // alone.
        assertTrue(new SdkLicenseInfo(LicenseStatus.StatusOkay, null, null).isValid());
        assertTrue(new SdkLicenseInfo(LicenseStatus.StatusTrial, null, null).isValid());
        assertFalse(new SdkLicenseInfo(LicenseStatus.StatusFailureExpired, null, null).isValid());
    }

    @Test
    public void anInvalidLicenseDeniesEveryFeatureAndAValidOneAllowsNoSdkFeature() {
        SapManager sapManager = new SapManager();
        SdkLicenseInfo valid = new SdkLicenseInfo(LicenseStatus.StatusOkay, null, null);
        SdkLicenseInfo invalid = new SdkLicenseInfo(LicenseStatus.StatusFailureNotSet, null, "not set");

        assertTrue(sapManager.isFeatureAllowed(SdkFeature.NoSdkFeature, valid));
        // An invalid licence refuses even NoSdkFeature, which a valid one allows.
        assertFalse(sapManager.isFeatureAllowed(SdkFeature.NoSdkFeature, invalid));
        assertFalse(sapManager.isFeatureAllowed(SdkFeature.EdgeDetection, invalid));
    }
}
