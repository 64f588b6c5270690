/*
 * Stand-in for com.iflytek.cloud.SpeechError of the iFlytek MSC speech SDK (a vendor jar, not on
 * Maven Central): only the type, as com.lornerix.util.SpeechUtil's listener receives it.
 */
package com.iflytek.cloud;

public class SpeechError {
}
