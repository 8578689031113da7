// Stand-in for the legacy AdMob banner (com.google.ads): an ad request without targeting.
package com.google.ads;

public class AdRequest {
}
