/*
 * Declares an empty RegTest class with no members.
 */
package com.valrenor.test;

public class RegTest {
}
