/*
 * Stand-in for the XG push service's clicked result (see XGPushBaseReceiver).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
