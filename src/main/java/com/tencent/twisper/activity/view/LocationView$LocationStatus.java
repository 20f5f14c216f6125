package com.tencent.twisper.activity.view;

/**
 * States of LocationView. A new view starts at NoLocation, and reset moves it to ClosedLocation.
 */
public enum LocationView$LocationStatus {
   RequestingLocation,
   OpenedLocation,
   ClosedLocation,
   NoLocation;
}
