// Stand-in for MoPub's load error codes (ads are not rebuilt): the stand-in's loads never fail.
package com.mopub.mobileads;

/**
 * Has no constants, unlike MoPub's enum, which lists codes such as NO_FILL, so no failure can be
 * reported with a code.
 */
public enum MoPubErrorCode {
}
