/*
 * Stand-in for com.iflytek.cloud.InitListener of the iFlytek MSC speech SDK (a vendor jar, not on
 * Maven Central): only the type of SpeechSynthesizer.createSynthesizer's second parameter, which
 * com.lornerix.util.SpeechUtil passes as null.
 */
package com.iflytek.cloud;

public interface InitListener {
}
