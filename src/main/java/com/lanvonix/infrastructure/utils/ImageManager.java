/*
 * Supplies the Glide4Engine implementation of ImageEngine and loads an Integer image source into a
 * view directly through Glide.
 */
package com.lanvonix.infrastructure.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvonix.infrastructure.image.ImageEngine;
import com.lanvonix.infrastructure.image.impl.Glide4Engine;

public final class ImageManager {

   public static ImageEngine get() {
      // Each call builds a new engine instance.
      return new Glide4Engine();
   }

   public static void loadImage(Integer source,ImageView imageView){
      Glide.with(imageView).load(source).into(imageView);
   }

}
