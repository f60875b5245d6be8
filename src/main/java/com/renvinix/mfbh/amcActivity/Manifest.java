/*
 * Empty final class in the app package; it declares no members.
 */
package com.renvinix.mfbh.amcActivity;

public final class Manifest {
}
