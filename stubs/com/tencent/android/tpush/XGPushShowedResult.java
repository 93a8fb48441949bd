/*
 * Stand-in for the XG push service's showed result (see XGPushBaseReceiver).
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
