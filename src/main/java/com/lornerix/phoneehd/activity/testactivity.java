/*
 * Declares an empty class with no fields or methods.
 */
package com.lornerix.phoneehd.activity;

public class testactivity {}
