package io.gallero.mcscanner.model;

/**
 * The checkboxes of a medical certificate; CheckBox maps the recognizer's ids 1 to 17 onto them in
 * declaration order, any other id onto McBoxUnknown.
 */
public enum CheckBoxType {
   McBoxWorkAccident,
   McBoxAssignedToAccidentInsuranceDoctor,
   McBoxInitialCertificate,
   McBoxRenewedCertificate,
   McBoxInsuredPayCase,
   McBoxFinalCertificate,
   McBoxRequiresCareYes,
   McBoxRequiresCareNo,
   McBoxAccidentYes,
   McBoxAccidentNo,
   McBoxOtherAccident,
   McBoxEntitlementToContinuedPaymentYes,
   McBoxEntitlementToContinuedPaymentNo,
   McBoxSickPayWasClaimedNo,
   McBoxSickPayWasClaimedYes,
   McBoxSingleParentNo,
   McBoxSingleParentYes,
   McBoxUnknown
}
