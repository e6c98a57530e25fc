/*
 * Builds a Fresco image pipeline configuration with the library's default settings for the given
 * context.
 */
package com.daldadex.jiuding.support;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoConfigFactory {

  public static ImagePipelineConfig createConfig(Context context) {
    return ImagePipelineConfig.newBuilder(context).build();
  }
}
