/*
 * Declares an app-level service class that inherits all behaviour from the push SDK's PushService.
 */
package com.ralmerex.imkit.support.push;

import com.igexin.sdk.PushService;

public class ImPushService extends PushService {
}
