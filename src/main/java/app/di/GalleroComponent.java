/*
 * Declares the objects the dependency graph exposes to the rest of the program.
 * GalleroComponentImpl decides whether a getter returns a shared instance or goes back to the
 * module. getPageManager and getSapManager read DoubleCheck-wrapped providers, while every other
 * getter calls a module provide method on each request.
 */
package app.di;

import app.page.PageManager;
import blob.BlobFactory;
import blob.BlobManager;
import io.gallero.sap.SapManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.process.DocumentQualityAnalyzer;
import filestore.DocumentFileStore;
import extractor.PdfPagesExtractor;

/**
 * Entry points of the graph, implemented by GalleroComponentFactory.GalleroComponentImpl and built
 * through GalleroComponentFactory.builder().
 */
public interface GalleroComponent {
  ContourDetector getContourDetector();

  BlobFactory getBlobFactory();

  PageManager getPageManager();

  DocumentQualityAnalyzer getQualityAnalyzer();

  DocumentFileStore getDocumentFileStore();

  PdfPagesExtractor getPdfPagesExtractor();

  SapManager getSapManager();

  BlobManager getBlobManager();
}
