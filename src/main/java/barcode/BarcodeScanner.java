/*
 * Declares a scanner that turns an input image into an asynchronous list of barcodes and closes
 * itself when the lifecycle it observes is destroyed.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;
import java.util.List;

import barcodemodel.Barcode;

import image.InputImage;

import tasks.Task;

public interface BarcodeScanner extends Closeable, LifecycleObserver {
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @Override
  void close();

  Task<List<Barcode>> process(InputImage inputImage);
}
