package io.gallero.mcscanner.model;

/**
 * The medical certificate forms; MedicalCertificateRecognizerResultInfo maps the recognizer's ids
 * 0 to 6 onto them in declaration order, any other id onto Unknown.
 */
public enum McFormType {
   Form_1a,
   Form_1b,
   Form_1c,
   Form_1d,
   Form_21a,
   Form_21a_back,
   Form_1b_Custom,
   Unknown
}
