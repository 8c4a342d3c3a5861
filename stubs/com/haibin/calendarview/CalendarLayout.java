// A small stand-in written for this app: the calendar widget's container type, which the app
// only declares a field of (no layout holds one).
package com.haibin.calendarview;

public class CalendarLayout {
}
