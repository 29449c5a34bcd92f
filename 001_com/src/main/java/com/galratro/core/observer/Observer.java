/*
 * Observer contract with a single no-argument notification method.
 */
package com.galratro.core.observer;

public interface Observer {
   void onFinsh();
}
