/*
 * Application subclass that adds nothing to UnionApplication and inherits all of its behavior.
 */
package com.talronia.msdk.api.sdk;

import com.galratro.core.UnionApplication;

public class HTApplication extends UnionApplication {

}
