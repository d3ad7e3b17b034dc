// Stand-in for Google Play services (not available here): the result a failed connection reports.
package com.google.android.gms.common;

public class ConnectionResult {
}
