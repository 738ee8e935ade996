/*
 * GLSurfaceView that acts as its own renderer on an OpenGL ES 2 context. Its only per-frame Java
 * work is updating the game activity's purchase manager before each frame, on the GL thread.
 */
package com.sellerex.titan;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game view: an OpenGL ES 2 surface whose GL thread is the engine's thread (GameApp.runOnView
 * queues work there). The engine draws natively; before each frame the store gets its turn.
 */
public class GL2JNISurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
   public GL2JNISurfaceView(Context context) {
      super(context);
      setEGLContextClientVersion(2);
      // The client version must be set before setRenderer, which starts the GL thread.
      setRenderer(this);
   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int width, int height) {
   }

   @Override
   public void onDrawFrame(GL10 gl) {
      GameApp game = GameApp.getInstance();
      if (game != null && game.purchaseManager != null) {
         game.purchaseManager.updateBeforeFrame();
      }
   }
}
