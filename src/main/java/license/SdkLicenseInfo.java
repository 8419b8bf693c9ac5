/*
 * Holds the result of a license check: a required status, plus an optional expiration date and
 * message. equals, hashCode and toString all cover the same three fields, so two instances with
 * equal fields behave as the same key in hash-based collections.
 */
package license;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class SdkLicenseInfo {

    public final LicenseStatus status;

    public final Date expirationDate;

    public final String licenseStatusMessage;

    public final String getLicenseStatusMessage() {
        return this.licenseStatusMessage;
    }

    public final LicenseStatus getStatus() {
        return this.status;
    }

    /**
     * Only StatusOkay and StatusTrial count as valid. Every failure status, from
     * StatusFailureNotSet to StatusFailureExpired, returns false.
     */
    public final boolean isValid() {
        return this.status == LicenseStatus.StatusOkay || this.status == LicenseStatus.StatusTrial;
    }

    public SdkLicenseInfo(LicenseStatus status, Date expirationDate, String licenseStatusMessage) {
        super();
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.expirationDate = expirationDate;
        this.licenseStatusMessage = licenseStatusMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SdkLicenseInfo)) return false;
        SdkLicenseInfo that = (SdkLicenseInfo) other;
        if (this.status != that.status) return false;
        // areEqual treats two nulls as equal, so two infos that both lack a date still match.
        if (!Intrinsics.areEqual(this.expirationDate, that.expirationDate)) return false;
        if (!Intrinsics.areEqual(this.licenseStatusMessage, that.licenseStatusMessage)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With both optional fields null, the result is status.hashCode() * 961, because each null
        // adds 0 before the next multiplication by 31. Enum hash codes are identity based, so the
        // value can differ between runs.
        int result = this.status.hashCode() * 31;
        Date date = this.expirationDate;
        result = (result + (date == null ? 0 : date.hashCode())) * 31;
        String str = this.licenseStatusMessage;
        result = result + (str != null ? str.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SdkLicenseInfo(status=" + this.status + ", expirationDate=" + this.expirationDate + ", licenseStatusMessage=" + this.licenseStatusMessage + ')';
    }  


}
