package com.anzhi.sdk.middle.single.util;

/**
 * Stand-in for the AnZhi SDK's Base64 class: PayAnZhi.init only looks it up by name.
 */
public class Base64 {
}
