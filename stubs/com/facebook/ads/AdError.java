// Stand-in for the ad SDK (no ad server here): the error an ad listener receives.
package com.facebook.ads;

public class AdError {
}
