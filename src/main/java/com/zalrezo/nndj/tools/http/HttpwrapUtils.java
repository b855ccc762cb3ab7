/*
 * An empty public class in the HTTP tools package; it declares no members.
 */
package com.zalrezo.nndj.tools.http;

public class HttpwrapUtils {
}
