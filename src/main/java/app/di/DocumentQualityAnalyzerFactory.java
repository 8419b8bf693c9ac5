/*
 * Static helper with no Provider form. Each call asks ProcessingModule again for a
 * DocumentQualityAnalyzer built from the given SapManager, then null-checks and casts the result.
 */
package app.di;

import io.gallero.sap.SapManager;
import io.gallero.sdk.process.DocumentQualityAnalyzer;
import dagger.internal.Preconditions;

public final class DocumentQualityAnalyzerFactory {
  public static DocumentQualityAnalyzer provideDocumentQualityAnalyzer(ProcessingModule processingModule, SapManager sapManager) {
    return (DocumentQualityAnalyzer) Preconditions.checkNotNullFromProvides(processingModule.provideDocumentQualityAnalyzer(sapManager));
  }
}
