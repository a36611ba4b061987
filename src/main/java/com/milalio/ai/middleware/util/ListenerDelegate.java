/*
 * Hands Messages to a listener on a dedicated background thread: the constructor starts a
 * HandlerThread named Server_thread_ plus the id, and onDelegateChange queues each message onto
 * its Looper, where deHandleMessage runs in send order.
 */
package com.milalio.ai.middleware.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class ListenerDelegate {
  private int id;
  private DeHandlerListener handlerListener;
  private HandlerThread scThread;
  private Handler mHandler;

  public ListenerDelegate(int id, DeHandlerListener handlerListener) {
   this.handlerListener = handlerListener;
   // Changing the id later through setModuleId does not rename the thread.
   this.setModuleId(id);
   this.scThread = new HandlerThread("Server_thread_" + id);
   this.scThread.start();
   this.mHandler = new Handler(this.scThread.getLooper()) {
    public void handleMessage(Message msg) {
     if (ListenerDelegate.this.handlerListener != null) {
      ListenerDelegate.this.handlerListener.deHandleMessage(msg);
     }

    }
   };
  }

  public void setModuleId(int id) {
   this.id = id;
  }

  public int getModuleId() {
   return this.id;
  }

  public void onDelegateChange(Message msg) {
   this.mHandler.sendMessage(msg);
  }
 }
