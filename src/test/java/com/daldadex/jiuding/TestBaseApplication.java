package com.daldadex.jiuding;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses "Test" + the manifest's Application class name when such a class exists.
 * Fresco calls SoLoader.init(), which fails under Robolectric (no native library dir); test mode
 * turns SoLoader into a no-op first. Without Fresco's native library the image pipeline keeps
 * its bytes in Java buffers instead of native memory chunks.
 */
public class TestBaseApplication extends BaseApplication {
  @Override
  public void onCreate() {
    SoLoader.setInTestMode();
    super.onCreate();
    Fresco.shutDown();
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
  }
}
