package io.gallero.mcscanner.model;

/**
 * The dates of a medical certificate; DateRecord maps the recognizer's ids 0 to 6 onto them in
 * declaration order, any other id onto DateRecordUndefined.
 */
public enum DateRecordType {
   DateRecordIncapableOfWorkSince,
   DateRecordIncapableOfWorkUntil,
   DateRecordDiagnosedOn,
   DateRecordDocumentDate,
   DateRecordBirthDate,
   DateRecordChildNeedsCareFrom,
   DateRecordChildNeedsCareUntil,
   DateRecordUndefined
}
