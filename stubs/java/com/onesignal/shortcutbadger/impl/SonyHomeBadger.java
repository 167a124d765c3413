// Stand-in for the push SDK, whose service cannot be had here; shrunk names as the app calls them.
// See README.md, "Stand-ins".
package com.onesignal.shortcutbadger.impl;

/** Badge counter for Sony launchers. */
public class SonyHomeBadger {
}
