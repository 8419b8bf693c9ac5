package app.di;

import app.page.PageManager;
import assets.AssetLoader;
import assets.CropperFactory;
import io.gallero.sap.SapManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.process.DocumentQualityAnalyzer;
import storage.DocumentFileStore;
import tasks.TaskRunner;

/**
 * Entry points of the graph, implemented by GalleroComponentFactory.GalleroComponentImpl and built
 * through GalleroComponentFactory.builder().
 */
public interface GalleroComponent {
  ContourDetector getContourDetector();

  AssetLoader getDetectorFactory();

  PageManager getSegmenterFactory();

  DocumentQualityAnalyzer getQualityAnalyzer();

  DocumentFileStore getProcessorFactory();

  TaskRunner getScannerFactory();

  SapManager getSapManager();

  CropperFactory getCropperFactory();
}
