/*
 * Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads), which no registry here
 * serves: only the members AndroidLauncher calls, with plain behaviour and no ad network.
 */
package com.google.ads.mediation.admob;

/** Marks the network extras of a request as AdMob's own. */
public class AdMobAdapter {
}
