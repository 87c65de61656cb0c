/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.lorlelin.publishing.bean;

public class OfflineActivitBean {
}
